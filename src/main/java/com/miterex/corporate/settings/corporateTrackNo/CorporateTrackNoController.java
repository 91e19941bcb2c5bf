/*
 * Serves the web pages for corporate track number records by passing every read and write to a
 * remote corporate service over REST and putting the results into page templates. Each handler
 * takes the logged-in UserPrincipal from the security context, builds headers that carry that
 * user's id, and calls an endpoint under the configured base URL through the shared RestTemplate.
 * Save and remove redirect to the list page when they finish, and the list, view and edit pages
 * fetch their data again on each request. getActiveList returns data directly in the response
 * instead of rendering a page.
 */
package com.miterex.corporate.settings.corporateTrackNo;

import com.miterex.base.JsonHandler;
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
import org.springframework.http.ResponseEntity;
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
@RequestMapping("/corporate/track/no")
public class CorporateTrackNoController {
    /**
     * Base URL of the corporate service, injected from configuration; every endpoint below is
     * built by appending a path to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;


    /**
     * Fetches the full record list through getList on every request and exposes it to the template
     * as "responseList".
     */
    @GetMapping("/list")
    public String getListPage(Model model) {
        List<CorporateTrackNo> responseList = getList();
        model.addAttribute("responseList", responseList);
        return "corporate/contents/settings/corporateTrackNo/list";
    }

    @GetMapping("/view")
    public String getViewPage(@RequestParam("id") Long id, Model model) {
        CorporateTrackNo dto = getSingleEntity(id);
        model.addAttribute("corporateTrackNoDto", dto);
        return "corporate/contents/settings/corporateTrackNo/view";
    }

    @GetMapping("/create")
    public String getCreatePage(Model model) {
        model.addAttribute("corporateTrackNoDto", new CorporateTrackNo());
        return "corporate/contents/settings/corporateTrackNo/create";
    }

    /**
     * Reuses the create template, but the DTO it loads keeps its id, so when it returns to save
     * that id selects the modified audit fields instead of the created ones.
     */
    @GetMapping("/edit")
    public String getEditPage(@RequestParam("id") Long id, Model model) {
        CorporateTrackNo dto = getSingleEntity(id);
        model.addAttribute("corporateTrackNoDto", dto);
        return "corporate/contents/settings/corporateTrackNo/create";
    }

    @PostMapping("/add")
    public String save(CorporateTrackNo reqDto, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/track/no/create?userName=" + user.getUsername() + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();
        // A null id means a new record, so only the created-by and created-date fields are
        // stamped; otherwise only the modified pair is set. Both cases post to the same create
        // endpoint, and the user's numeric id is stored as a string, e.g. user 12 gives "12".
        if (reqDto.getId() == null) {
            reqDto.setCreatedBy(String.valueOf(user.getId()));
            reqDto.setCreatedDate(new Date());
        } else {
            reqDto.setModifiedBy(String.valueOf(user.getId()));
            reqDto.setModifiedDate(new Date());
        }
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> req = getHttpEntity(reqDto, header);
        ResponseEntity<CorporateTrackNo> res = template.exchange(endpoint, HttpMethod.POST, req, CorporateTrackNo.class);
        return "redirect:/corporate/track/no/list";
    }


    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The {id} placeholder is expanded by RestTemplate from the map passed to exchange, while
        // the other query values are joined directly into the string.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/track/no/delete?id={id}" + "&userName=" + user.getUsername()
                + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> req = new HttpEntity<>(header);
        ResponseEntity<String> res = template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/corporate/track/no/list";
    }

    /**
     * Every outgoing call builds its headers here, so the remote service receives the caller's id
     * under the "user-id" key.
     */
    private HttpHeaders getHttpHeaders(UserPrincipal user) {
        return jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
    }

    /**
     * Reads pass null and get an entity carrying only the headers; a save passes its DTO, which is
     * serialized to JSON as the request body.
     */
    private HttpEntity<String> getHttpEntity(CorporateTrackNo reqDto, HttpHeaders header) {
        if (reqDto == null) {
            return new HttpEntity<String>(header);
        }
        return new HttpEntity<String>(JsonHandler.convertToJSON(reqDto), header);
    }

    private List<CorporateTrackNo> getList() {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/track/no/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        // The anonymous ParameterizedTypeReference subclass keeps the generic
        // List<CorporateTrackNo> type at runtime, so the JSON array is turned into records instead
        // of raw maps.
        ResponseEntity<List<CorporateTrackNo>> res = template.exchange(endpoint, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<CorporateTrackNo>>() {
        });
        return res.getBody();
    }

    private CorporateTrackNo getSingleEntity(Long id) {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/track/no/get/{id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        // The map fills the {id} path segment, e.g. id 5 requests ".../get/5"; the body is
        // returned unchecked, so a response without a body yields null.
        ResponseEntity<CorporateTrackNo> res = template.exchange(endpoint, HttpMethod.GET, requestEntity, CorporateTrackNo.class, Collections.singletonMap("id", id));
        return res.getBody();
    }

    @GetMapping(value = "/get/active/list")
    @ResponseBody
    public List<CorporateTrackNo> getActiveList() {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/track/no/get/active";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        ResponseEntity<List<CorporateTrackNo>> res = template.exchange(endpoint, HttpMethod.GET, requestEntity, new ParameterizedTypeReference<List<CorporateTrackNo>>() {
        });
        return res.getBody();
    }
}
