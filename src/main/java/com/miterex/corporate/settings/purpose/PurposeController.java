/*
 * Serves the server-rendered pages for purpose records by forwarding each data operation to a
 * remote corporate REST API through RestTemplate. Every handler that calls the API first reads the
 * signed-in UserPrincipal from the security context and builds a "user-id" header through
 * JsonHandler. It then calls an endpoint under the configured base URL and either puts the
 * response body into the model for a view or redirects to the list page after a write. getList and
 * getSingleEntity supply data to the list, view and edit pages, and the create and edit pages
 * share one template.
 */
package com.miterex.corporate.settings.purpose;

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
@RequestMapping("/corporate/purpose")
public class PurposeController {
    /**
     * Every endpoint below is built by appending a path that starts with "/api", so this value
     * should not end with a slash or the URL gets a double slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    //dependency injection for JsonHandler
    @Autowired
    private JsonHandler jsonHandler;


    @GetMapping("/list")
    public String getListPage(Model model) {
        // The body is passed to the view as returned; if the remote response has no body, getBody
        // gives null and the template receives null.
        List<PurposeDto> responseList = getList();
        model.addAttribute("responseList", responseList);
        return "corporate/contents/settings/purpose/list";
    }

    @GetMapping("/view")
    public String getViewPage(@RequestParam("id") Long id, Model model) {
        PurposeDto dto = getSingleEntity(id);
        model.addAttribute("purposeDto", dto);
        return "corporate/contents/settings/purpose/view";
    }

    @GetMapping("/create")
    public String getCreatePage(Model model) {
        // A fresh DTO has a null id, which is what later makes save treat the submitted form as a
        // new record.
        model.addAttribute("purposeDto", new PurposeDto());
        return "corporate/contents/settings/purpose/create";
    }

    @GetMapping("/edit")
    public String getEditPage(@RequestParam("id") Long id, Model model) {
        // Edit reuses the create template with a loaded DTO; its non-null id makes save record the
        // change as a modification.
        PurposeDto dto = getSingleEntity(id);
        model.addAttribute("purposeDto", dto);
        return "corporate/contents/settings/purpose/create";
    }

    @PostMapping(value = "/add")
    public String save(PurposeDto reqDto, HttpServletRequest request) {
        // The cast only works when the authentication principal is a UserPrincipal; any other
        // principal type throws ClassCastException here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // One endpoint serves both insert and update: user name, module and client address travel
        // in the query string, while the record itself goes as the JSON body.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/purpose/create?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // A null id means a new record, so only creator fields are stamped; on update only
        // modifier fields are set and creator fields stay as the form posted them.
        if (reqDto.getId() == null) {
            reqDto.setCreatedBy(String.valueOf(user.getId()));
            reqDto.setCreatedDate(new Date());
        } else {
            reqDto.setModifiedBy(String.valueOf(user.getId()));
            reqDto.setModifiedDate(new Date());
        }
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> req = getHttpEntity(reqDto, header);

        // RestTemplate's default error handling throws on a 4xx or 5xx reply, so a failed save
        // never reaches the redirect.
        ResponseEntity<PurposeDto> entity = template.exchange(endpoint, HttpMethod.POST, req, PurposeDto.class);
        return "redirect:/corporate/purpose/list";
    }

    @GetMapping(value = "/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only {id} is a template variable, filled and encoded from the map in the exchange call;
        // the other values are concatenated into the URL directly.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/purpose/delete?id={id}&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<?> req = new HttpEntity<Object>(header);

        // Deletion is sent as a GET; the reply text is not read, and the user is sent back to the
        // list.
        ResponseEntity<String> entity = template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/corporate/purpose/list";
    }

    /**
     * Shared by every API call in this class except remove, which builds the same "user-id" header
     * inline.
     */
    private HttpHeaders getHttpHeaders(UserPrincipal user) {
        return this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
    }

    private HttpEntity<String> getHttpEntity(PurposeDto reqDto, HttpHeaders header) {
        // Read calls pass null here to get a request with headers and no body.
        if (reqDto == null) {
            return new HttpEntity<>(header);
        }
        // The DTO is serialized to a JSON string first, so the entity body is a String rather than
        // the object.
        return new HttpEntity<>(JsonHandler.convertToJSON(reqDto), header);
    }

    private List<PurposeDto> getList() {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/purpose/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);

        // A ParameterizedTypeReference keeps the List element type through erasure, so entries are
        // deserialized as PurposeDto rather than generic maps.
        ResponseEntity<List<PurposeDto>> responseEntity = template.exchange(
                endpoint, HttpMethod.GET, requestEntity,
                new ParameterizedTypeReference<List<PurposeDto>>() {}
        );
        return responseEntity.getBody();
    }
    private PurposeDto getSingleEntity(Long id){
        // {id} is expanded from the map given to exchange, so the Long id becomes one path
        // segment.
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/purpose/get/{id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);

        ResponseEntity<PurposeDto> responseEntity = template.exchange(
                endpoint,
                HttpMethod.GET,
                requestEntity,
                PurposeDto.class,
                Collections.singletonMap("id", id)
        );
        return responseEntity.getBody();
    }
    @GetMapping("/get/active/list")
    @ResponseBody
    public List<PurposeDto> getActiveList() {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/setting/purpose/get/active";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = getHttpHeaders(user);
        HttpEntity<String> requestEntity = getHttpEntity(null, header);

        ResponseEntity<List<PurposeDto>> responseEntity = template.exchange(
                endpoint, HttpMethod.GET, requestEntity,
                new ParameterizedTypeReference<List<PurposeDto>>() {}
        );
        return responseEntity.getBody();
    }
}
