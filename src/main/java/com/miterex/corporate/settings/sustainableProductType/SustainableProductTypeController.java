/*
 * Provides the list, create, edit, view and remove pages for sustainable product types, forwarding
 * every read and write over HTTP to the corporate service at the configured base URL. Each handler
 * builds its user-id header and request entity inline from the UserPrincipal in the Spring
 * Security context. Save stamps audit fields depending on whether the id is present, posts the dto
 * as JSON and redirects to the list. Edit and view load a record from the same endpoint under the
 * same model name, but render different templates.
 */
package com.miterex.corporate.settings.sustainableProductType;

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
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/sustainableProductType/setting")
public class SustainableProductTypeController {


    /**
     * Every endpoint string is this value followed by a path that begins with a slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping(value = "/list")
    public String list(Model model) {

        // No user details go into the query here; the user is identified only by the user-id
        // header.
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/sustainableProductType/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A header-only entity is used because a GET request carries no body.
        HttpEntity<String> req = new HttpEntity<String>(header);
        ResponseEntity<List<SustainableProductTypeDto>> result = template.exchange(
                entryPoint,
                HttpMethod.GET,
                req,
                new ParameterizedTypeReference<List<SustainableProductTypeDto>>() {
                });
        List<SustainableProductTypeDto> sustainableProductTypeDtos = result.getBody();
        // The model receives the body as returned, which may be null if the service sends none.
        model.addAttribute("sustainableProductTypeList", sustainableProductTypeDtos);
        return "corporate/contents/settings/sustainableProductType/list";
    }

    /**
     * No model attribute is added here, so the shared create template gets no
     * sustainableProductType; only edit fills it.
     */
    @GetMapping(value = "/create")
    public String create() {
        return "corporate/contents/settings/sustainableProductType/create";
    }

    @PostMapping(value = "/create")
    public String save(Model model,
                       HttpServletRequest request,
                       SustainableProductTypeDto sustainableProductTypeDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/sustainableProductType/save" +
                "?userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A present id marks an update, so only the modifier pair is stamped; a null id stamps
        // only the creator pair, and the untouched pair keeps its submitted values.
        if (sustainableProductTypeDto.getId() != null) {
            sustainableProductTypeDto.setModifiedBy(String.valueOf(user.getId()));
            sustainableProductTypeDto.setModifiedDate(new Date());
        } else {
            sustainableProductTypeDto.setCreatedBy(String.valueOf(user.getId()));
            sustainableProductTypeDto.setCreatedDate(new Date());
        }
        // The dto is serialized to a JSON string and sent with the user-id header.
        HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(sustainableProductTypeDto), header);
        ResponseEntity<SustainableProductTypeDto> result = template.exchange(
                entryPoint,
                HttpMethod.POST,
                req,
                SustainableProductTypeDto.class
        );
        SustainableProductTypeDto heads = result.getBody();
        return "redirect:/sustainableProductType/setting/list";
    }

    @GetMapping(value = "/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/sustainableProductType/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        ResponseEntity<SustainableProductTypeDto> result = template.exchange(
                endPoint,
                HttpMethod.GET,
                req,
                SustainableProductTypeDto.class,
                Collections.singletonMap("id", id)
        );
        SustainableProductTypeDto sustainableProductTypeDto = result.getBody();
        model.addAttribute("sustainableProductType", sustainableProductTypeDto);
        return "corporate/contents/settings/sustainableProductType/create";
    }

    @GetMapping(value = "/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/sustainableProductType/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        ResponseEntity<SustainableProductTypeDto> result = template.exchange(
                endPoint,
                HttpMethod.GET,
                req,
                SustainableProductTypeDto.class,
                Collections.singletonMap("id", id)
        );
        SustainableProductTypeDto sustainableProductTypeDto = result.getBody();
        model.addAttribute("sustainableProductType", sustainableProductTypeDto);
        return "corporate/contents/settings/sustainableProductType/view";
    }

    @GetMapping(value = "/remove")
    public String remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Removal is sent as a GET to the remove endpoint. Only id goes through a template
        // variable, while userName, userId, moduleName and system_ip are concatenated into the
        // query directly.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/sustainableProductType/remove?" +
                "id={id}" +
                "&userName=" + user.getUsername() +
                "&userId=" + user.getId() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        // The user-id header duplicates the userId value that is already in the query string.
        ResponseEntity<String> result = template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/sustainableProductType/setting/list";
    }

}
