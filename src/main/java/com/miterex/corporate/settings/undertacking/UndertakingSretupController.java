/*
 * Serves the undertaking setup pages by passing every read and write on to the corporate API,
 * whose base URL comes from configuration. Page handlers call private helpers that build a request
 * carrying a user-id header taken from the authenticated principal, then place the result in the
 * Model under fixed attribute names. Create and edit share one form template, and the form posts
 * to save, which tells a new record from an existing one by whether its id is null. Every handler
 * casts the SecurityContextHolder principal to UserPrincipal, so it can only run inside an
 * authenticated request whose principal has that type.
 */
package com.miterex.corporate.settings.undertacking;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.CorporateLoanService;
import com.miterex.corporate.settings.legalStatus.LegalStatusDto;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/setup/undertaking")
public class UndertakingSretupController {

    /**
     * Configured prefix for every API endpoint in this class; each handler appends a fixed path to
     * it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Source of the legal status list that the create and edit pages receive as legalStatusList.
     */
    @Autowired
    CorporateLoanService corporateLoanService;

    /**
     * Fetches the full list through getList and exposes it to the list template as responseList.
     */
    @GetMapping("/list")
    public String getListPage(Model model) {
        List<Undertaking> responseList = getList();
        model.addAttribute("responseList", responseList);
        return "corporate/contents/settings/undertaking/list";
    }

    /**
     * The id parameter is required, so Spring rejects a request without it before this method
     * runs.
     */
    @GetMapping("/view")
    public String getViewPage(@RequestParam(value = "id") Long id, Model model) {
        Undertaking dto = getSingleEntity(id);
        model.addAttribute("undertakingDto", dto);
        return "corporate/contents/settings/undertaking/view";
    }

    /**
     * The empty Undertaking has a null id, so a form submitted from this page takes the creation
     * branch in save.
     */
    @GetMapping("/create")
    public String getCreatePage(Model model) {

        List<LegalStatusDto> legalStatusList = corporateLoanService.getLegalStatusList();
        model.addAttribute("legalStatusList", legalStatusList);

        model.addAttribute("undertakingDto", new Undertaking());
        return "corporate/contents/settings/undertaking/create";
    }

    /**
     * Reuses the create template with the loaded record, so the id posted back with the form makes
     * save take the modification branch.
     */
    @GetMapping("/edit")
    public String getEditPage(@RequestParam(value = "id") Long id, Model model) {
        Undertaking dto = getSingleEntity(id);

        List<LegalStatusDto> legalStatusList = corporateLoanService.getLegalStatusList();
        model.addAttribute("legalStatusList", legalStatusList);

        model.addAttribute("undertakingDto", dto);
        return "corporate/contents/settings/undertaking/create";
    }

    /**
     * Form fields bind onto reqDto. The user name, module and client address travel as query
     * parameters, while the user id is stamped into the audit fields. For example, a posted id of
     * 7 sets modifiedBy and modifiedDate and leaves createdBy as posted, while a null id sets
     * createdBy and createdDate instead.
     */
    @PostMapping("/add")
    public String save(Undertaking reqDto, HttpServletRequest request) {
        HttpEntity<String> req;
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endpoint = this.CORPORATE_BASE_URL + "/api/corporate/setup/undertaking/create?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        if (reqDto.getId() == null) {
            reqDto.setCreatedBy(String.valueOf(user.getId()));
            reqDto.setCreatedDate(new Date());
        } else {
            reqDto.setModifiedBy(String.valueOf(user.getId()));
            reqDto.setModifiedDate(new Date());
        }
        HttpHeaders header = getHttpHeaders(user);
        req = getHttpEntity(reqDto, header);
        // The returned body is not read; the handler redirects to the list page once the call
        // returns.
        this.template.exchange(endpoint, HttpMethod.POST, req, Undertaking.class);
        return "redirect:/corporate/setup/undertaking/list";
    }

    /**
     * Deletion goes through a GET on the API. The id is kept as a String and filled into the {id}
     * placeholder, and userId is also sent in the query.
     */
    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = this.CORPORATE_BASE_URL + "/api/corporate/setup/undertaking/delete?id={id}&userName="
                + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip="
                + request.getRemoteAddr();
        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        new HttpEntity(header);
        // The id map fills the {id} template variable, and the String response is not read.
        this.template.exchange(endPoint, HttpMethod.GET, null, String.class,
                Collections.singletonMap("id", id));
        return "redirect:/corporate/setup/undertaking/list";
    }

    /**
     * Builds the single user-id header from the principal's id; every API helper in this class
     * uses it.
     */
    private HttpHeaders getHttpHeaders(UserPrincipal user) {
        return this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
    }

    /**
     * A null dto gives a header-only entity, which the GET helpers use; otherwise the body is the
     * dto serialized to JSON by JsonHandler.
     */
    private HttpEntity<String> getHttpEntity(Undertaking reqDto, HttpHeaders header) {
        if (reqDto == null) {
            return new HttpEntity(header);
        }
        return new HttpEntity(JsonHandler.convertToJSON(reqDto), header);
    }

    /**
     * The anonymous ParameterizedTypeReference keeps the List<Undertaking> element type through
     * erasure, so the JSON array becomes Undertaking objects. The body is returned as received.
     */
    private List<Undertaking> getList() {
        String endpoint = this.CORPORATE_BASE_URL + "/api/corporate/setup/undertaking/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        return this.template.exchange(endpoint, HttpMethod.GET, requestEntity,
                new ParameterizedTypeReference<List<Undertaking>>() {
                }).getBody();
    }

    /**
     * The id is filled into the path segment, so id 12 requests .../undertaking/get/12.
     */
    private Undertaking getSingleEntity(Long id) {
        String endpoint = this.CORPORATE_BASE_URL + "/api/corporate/setup/undertaking/get/{id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        return this.template.exchange(endpoint, HttpMethod.GET, requestEntity, Undertaking.class,
                Collections.singletonMap("id", id)).getBody();
    }

    @GetMapping("/get/active/list")
    @ResponseBody
    public List<Undertaking> getActiveList() {
        String endpoint = this.CORPORATE_BASE_URL + "/api/corporate/setup/undertaking/get/active";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        return this.template.exchange(endpoint, HttpMethod.GET, requestEntity,
                new ParameterizedTypeReference<List<Undertaking>>() {
                }).getBody();
    }
}
