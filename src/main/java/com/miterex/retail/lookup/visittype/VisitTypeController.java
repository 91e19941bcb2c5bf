/*
 * Serves the retail visit-type settings pages as a thin front end to the retail API, with one
 * handler per page. Each handler takes the user from the Spring Security context and sends the
 * user's id in a user-id header built by JsonHandler. It then either renders a template or
 * redirects to the list. The create template is shared: edit fills it with a record fetched by
 * visitTypeId, and save chooses between create and update from whether visitTypeId is blank.
 */
package com.miterex.retail.lookup.visittype;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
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
@RequestMapping("/retail/visit-type")
public class VisitTypeController {
    /**
     * Injected base URL for every /api/retail/type/visit endpoint in this controller.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create() {
        // Renders the form with no record in the model, so a submit from here carries a blank
        // visitTypeId.
        return "retail/contents/settings/visitType/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, VisitTypeDto visitTypeDto) {
        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type throws ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The user name, module and client address go in the query string, while the DTO goes in
        // the JSON body.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/type/visit/save?" +
                "userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        // Here the record key is visitTypeId. A blank or null value, as sent by the empty create
        // form, stamps createdBy and createdDate; a value such as "5" stamps modifiedBy and
        // modifiedDate instead.
        if (StringUtils.isNotBlank(visitTypeDto.getVisitTypeId())) {
            visitTypeDto.setModifiedBy(String.valueOf(user.getId()));
            visitTypeDto.setModifiedDate(new Date());
        } else {
            visitTypeDto.setCreatedBy(String.valueOf(user.getId()));
            visitTypeDto.setCreatedDate(new Date());
        }
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(visitTypeDto),
                jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        VisitTypeDto visitType = template.exchange(entryPoint, HttpMethod.POST, req,
                VisitTypeDto.class).getBody();
        // Redirects to the list whatever the API returns, so refreshing that page does not post
        // the form again.
        return "redirect:/retail/visit-type/list";
    }

    @GetMapping("/list")
    public String incomeTypeList(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/retail/type/visit/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        // The JSON array reply is read as a List<VisitTypeDto> through the anonymous
        // ParameterizedTypeReference, which keeps the element type.
        List<VisitTypeDto> visitTypeDtoList = template.exchange(
                entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<VisitTypeDto>>() {
                }
        ).getBody();
        model.addAttribute("visitTypeList", visitTypeDtoList);
        return "retail/contents/settings/visitType/visitType";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "visitTypeId", required = true) Integer visitTypeId) {
        // {visitTypeId} is a URI template variable that exchange fills from the map passed to it.
        String endPoint = RETAIL_BASE_URL + "/api/retail/type/visit/view?id={visitTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        VisitTypeDto visitTypeDto = template.exchange(endPoint, HttpMethod.GET, req, VisitTypeDto.class,
                Collections.singletonMap("visitTypeId", visitTypeId)
        ).getBody();
        model.addAttribute("visitType", visitTypeDto);
        return "retail/contents/settings/visitType/view";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "visitTypeId", required = true) Integer visitTypeId) {
        String endPoint = RETAIL_BASE_URL + "/api/retail/type/visit/view?id={visitTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        VisitTypeDto visitType = template.exchange(endPoint, HttpMethod.GET, req, VisitTypeDto.class,
                Collections.singletonMap("visitTypeId", visitTypeId)
        ).getBody();
        model.addAttribute("visitType", visitType);
        return "retail/contents/settings/visitType/create";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "visitTypeId", required = true) Integer visitTypeId, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Here the id is appended directly to the URL rather than through a {visitTypeId} template
        // variable, alongside the user's audit details.
        String endPoint = RETAIL_BASE_URL + "/api/retail/type/visit/remove?id=" + visitTypeId +
                "&userName=" + user.getUsername() +
                "&userId=" + user.getId() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<?> req = new HttpEntity<>(header);
        ResponseEntity<String> response = template.exchange(endPoint, HttpMethod.GET, req,
                String.class, Collections.singletonMap("visitTypeId", visitTypeId));
        // Redirects so the list is read again from the API after the removal.
        return "redirect:/retail/visit-type/list";

    }
}
