/*
 * Drives the list, view, create and edit pages for general document setup records and forwards
 * saves and deletes to the corporate service. Every remote call sends the logged-in user's id in a
 * "user-id" header built by `getHttpHeaders`. `getHttpEntity` wraps either a JSON body or no body
 * around that header. `getList` and `getSingleEntity` feed the page handlers, and `getActiveList`
 * exposes the active records as JSON. Create and edit share one form template, and `save` tells
 * them apart by whether the submitted id is null. No exception is caught here, so a failed remote
 * call propagates out of the handler.
 */
package com.miterex.corporate.settings.generalDocument;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.CorporateLoanService;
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
@RequestMapping(value = "/corporate/general/document")
public class GeneralDocumentSetupController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @Autowired
    CorporateLoanService corporateLoanService;

    @GetMapping("/list")
    public String getListPage(Model model) {

        // Fetched on every request; nothing is cached between page loads.
        List<GeneralDocumentSetup> responseList = getList();

        model.addAttribute("responseList", responseList);

        return "corporate/contents/settings/generalDocument/list";
    }

    @GetMapping("/view")
    public String getViewPage(@RequestParam("id") Long id, Model model) {

        GeneralDocumentSetup dto = getSingleEntity(id);
        model.addAttribute("generaldocDto", dto);
        return "corporate/contents/settings/generalDocument/view";
    }

    @GetMapping("/create")
    public String getCreatePage(Model model) {

        // A fresh object has a null id, so submitting this form takes the create branch in `save`.
        model.addAttribute("generaldocDto", new GeneralDocumentSetup());
        return "corporate/contents/settings/generalDocument/create";
    }

    @GetMapping("/edit")
    public String getEditPage(@RequestParam("id") Long id, Model model) {
        GeneralDocumentSetup dto = getSingleEntity(id);
        model.addAttribute("generaldocDto", dto);
        // Edit reuses the create template, filled with the stored record. Its id is posted back,
        // so `save` treats the submission as a modification.
        return "corporate/contents/settings/generalDocument/create";
    }

    @PostMapping("/add")
    public String save(GeneralDocumentSetup reqDto,
                       HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // User name, module and client address travel as query parameters on the save call,
        // alongside the user-id header.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/general/document/create?userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();

        // A null id means a new record, so only the created fields are set. An id such as 5 sets
        // only the modified fields and leaves the created ones as the form sent them.
        if (reqDto.getId() == null) {
            reqDto.setCreatedBy(String.valueOf(user.getId()));
            reqDto.setCreatedDate(new Date());
        } else {
            reqDto.setModifiedBy(String.valueOf(user.getId()));
            reqDto.setModifiedDate(new Date());
        }

        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> req = getHttpEntity(reqDto, header);
        // The returned record is discarded; the user is always sent back to the list.
        template.exchange(endpoint,
                HttpMethod.POST,
                req, GeneralDocumentSetup.class);

        return "redirect:/corporate/general/document/list";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id,
                         HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // `{id}` is a URI template variable that the exchange call fills from the map. The
        // remaining values are appended as plain text.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/general/document/delete?id={id}" + "&userName=" + user.getUsername() +
                "&userId=" + user.getId() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The delete is sent as a GET with no body, only the user-id header.
        HttpEntity<String> req = new HttpEntity<>(header);

        String rs = template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id)).getBody();

        return "redirect:/corporate/general/document/list";
    }

    private HttpHeaders getHttpHeaders(UserPrincipal user) {
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        return header;
    }

    /**
     * A null record yields a header-only entity, which the GET helpers use. Otherwise the record
     * is serialised to JSON as the body.
     */
    private HttpEntity<String> getHttpEntity(GeneralDocumentSetup reqDto, HttpHeaders header) {
        if (reqDto == null)
            return new HttpEntity<>(header);
        else
            return new HttpEntity<String>(jsonHandler.convertToJSON(reqDto), header);
    }

    private List<GeneralDocumentSetup> getList() {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/general/document/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        // The anonymous `ParameterizedTypeReference` subclass keeps the element type, so the reply
        // is read as a list of `GeneralDocumentSetup` rather than raw maps.
        return template.exchange(endpoint,
                HttpMethod.GET,
                requestEntity,
                new ParameterizedTypeReference<List<GeneralDocumentSetup>>() {
                }).getBody();
    }

    private GeneralDocumentSetup getSingleEntity(Long id) {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/general/document/get/{id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        // `{id}` in the path is filled from the map; an id of 5 requests ".../get/5".
        return template.exchange(endpoint, HttpMethod.GET, requestEntity, GeneralDocumentSetup.class, Collections.singletonMap("id", id)).getBody();
    }

    /**
     * Same pattern as `getList` against the "active" endpoint, with the list written straight into
     * the response as JSON.
     */
    @GetMapping("/get/active/list")
    public @ResponseBody
    List<GeneralDocumentSetup> getActiveList() {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/general/document/get/active";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);
        return template.exchange(endpoint,
                HttpMethod.GET,
                requestEntity,
                new ParameterizedTypeReference<List<GeneralDocumentSetup>>() {
                }).getBody();
    }
}
