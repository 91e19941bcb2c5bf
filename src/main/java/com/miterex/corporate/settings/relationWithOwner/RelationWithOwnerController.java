/*
 * Serves the pages for relation-with-owner records by proxying each read and write to the
 * corporate REST API. Every handler that calls the API reads the signed-in UserPrincipal, puts its
 * id in a "user-id" header built by JsonHandler, and calls an endpoint under the configured base
 * URL with RestTemplate. View and edit fetch the same remote record and differ only in the
 * template they render. The create template is shared by the blank form and the edit form, and the
 * POST to /create saves both new and edited records, deciding by id, then redirects to the list.
 */
package com.miterex.corporate.settings.relationWithOwner;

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
@RequestMapping("corporate/relation-with-owner")
public class RelationWithOwnerController {

    /**
     * Same property as the purpose controller, so both talk to one corporate API host.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    //dependency injection for JsonHandler
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        // {id} is filled from the map passed to exchange, which URL-encodes the value.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/relation-with-owner/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A header-only entity: GET calls here carry no body.
        HttpEntity<?> req = new HttpEntity<Object>(header);

        ResponseEntity<RelationWithOwnerDto> responseEntity = template.exchange(endPoint, HttpMethod.GET,
                req, RelationWithOwnerDto.class, Collections.singletonMap("id", id));

        RelationWithOwnerDto relationWithOwnerDto = responseEntity.getBody();
        // The attribute name "relationWithOwner" is also used by edit, so the view and create
        // templates read the same key.
        model.addAttribute("relationWithOwner", relationWithOwnerDto);
        return "corporate/contents/settings/relationWithOwner/view";
    }

    @GetMapping("/create")
    public String create() {
        // No model attribute is added here, so the create template gets no relationWithOwner
        // object, while edit supplies one.
        return "corporate/contents/settings/relationWithOwner/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, RelationWithOwnerDto relationWithOwner) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/relation-with-owner/save";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // A non-null id means the form came from the edit page, so only modifier fields are
        // stamped; otherwise the creator fields are set.
        if (relationWithOwner.getId() != null) {
            relationWithOwner.setModifiedBy(Long.toString(user.getId()));
            relationWithOwner.setModifiedDate(new Date());
        } else {
            relationWithOwner.setCreatedBy(Long.toString(user.getId()));
            relationWithOwner.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is sent as a JSON string built by JsonHandler, with the same "user-id" header as
        // the read calls.
        HttpEntity<?> req = new HttpEntity<Object>(JsonHandler.convertToJSON(relationWithOwner), header);

        ResponseEntity<RelationWithOwnerDto> resp = template.exchange(entryPoint, HttpMethod.POST, req,
        RelationWithOwnerDto.class);
        RelationWithOwnerDto ct = resp.getBody();
        // The client is redirected after the POST, so refreshing the page reloads the list rather
        // than resubmitting the form.
        return "redirect:/corporate/relation-with-owner/list";
    }

    @GetMapping("/list")
    public String accountTypeList(Model model) {
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/setting/relation-with-owner/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<?> req = new HttpEntity<Object>(header);

        // The anonymous ParameterizedTypeReference keeps the generic element type, so each entry
        // is read as RelationWithOwnerDto.
        ResponseEntity<List<RelationWithOwnerDto>> responseEntity = template.exchange(
                entryPoint, HttpMethod.GET,
                req,
                new ParameterizedTypeReference<List<RelationWithOwnerDto>>() {
                });

        List<RelationWithOwnerDto> relationWithOwnerList = responseEntity.getBody();
        model.addAttribute("relationWithOwnerList", relationWithOwnerList);
        return "corporate/contents/settings/relationWithOwner/relationWithOwner";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        // Same remote call as view; only the template rendered at the end differs.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/relation-with-owner/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<?> req = new HttpEntity<Object>(header);

        ResponseEntity<RelationWithOwnerDto> responseEntity = template.exchange(endPoint, HttpMethod.GET,
                req, RelationWithOwnerDto.class, Collections.singletonMap("id", id));
        RelationWithOwnerDto relationWithOwnerDto = responseEntity.getBody();

        model.addAttribute("relationWithOwner", relationWithOwnerDto);
        return "corporate/contents/settings/relationWithOwner/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "id", required = true) String id) {
        // Unlike the purpose remove call, this request sends only the id and the user-id header,
        // with no user or client details in the query string.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/relation-with-owner/remove?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<?> req = new HttpEntity<Object>(header);

        // Removal is a GET; if the remote call fails, RestTemplate throws before the redirect
        // runs.
        ResponseEntity<String> entity = template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        return "redirect:/corporate/relation-with-owner/list";
    }
}
