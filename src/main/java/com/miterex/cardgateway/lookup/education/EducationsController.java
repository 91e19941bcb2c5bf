/*
 * Forwards create, list, edit, view and delete actions for education settings to a remote card API
 * and turns the results into server-rendered pages. Each handler builds a URL from the injected
 * base URL, calls the API through the shared RestTemplate, then either puts the response in the
 * Model for a view or redirects to the list page. Save and list read the logged-in user from the
 * Spring Security context and send that user's id as a "user-id" header. No state is kept between
 * requests beyond the injected URL and helpers.
 */
package com.miterex.cardgateway.lookup.education;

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
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value = "/card/setting/education")
public class EducationsController {

    /**
     * Every remote call in this controller builds its URL by appending a fixed API path to this
     * configured value.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private  String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Binding an empty Education under "education" gives the create page the same model key that
     * edit fills, so one template serves both.
     */
    @GetMapping("/create")
    public String create(@ModelAttribute(value = "education") Education educationDto) {

        return  "card/contents/settings/education/create";
    }

    @PostMapping("/create")
    public String save(Education educationDto, HttpServletRequest request) {
        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type throws ClassCastException here.
        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Audit details (username, module and the client's remote address) travel as query
        // parameters, not in the JSON body.
        String endPoint = CARD_BASE_URL + "/api/card/setting/education/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // The id decides create versus update: a record being edited with id 7 gets modifiedBy and
        // modifiedDate, while a new form with a null id gets createdBy and createdDate.
        if(educationDto.getId() != null) {
            educationDto.setModifiedBy(String.valueOf(user.getId()));
            educationDto.setModifiedDate(new Date());
        } else {
            educationDto.setCreatedBy(Long.toString(user.getId()));
            educationDto.setCreatedDate(new Date());
        }

        // The header map built by jsonHandler carries the user id so the remote API sees who made
        // the call.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        if(educationDto.getId() == null) educationDto.setCreatedBy(String.valueOf(user.getId()));
        // The DTO is serialised to a JSON string by jsonHandler and sent as the POST body.
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(educationDto), header);
        // With RestTemplate's default error handling, a 4xx or 5xx reply throws here, so the
        // redirect below is reached only after a successful save.
        Education educationDto1 = template.exchange(endPoint,
                HttpMethod.POST, req, Education.class).getBody();

        return "redirect:/card/setting/education/list";

    }

    @RequestMapping("/list")
    public String educationList(Model model) {
        String endpoint = CARD_BASE_URL + "/api/card/setting/education/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        // A ParameterizedTypeReference is needed because a plain List.class would lose the element
        // type and Jackson could not build Education objects.
        List<Education> list = template.exchange(endpoint,
                HttpMethod.GET, req, new ParameterizedTypeReference<List<Education>>(){}).getBody();
        model.addAttribute("educations", list);
        return "card/contents/settings/education/education";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id") String id) {
        // The {id} placeholder is filled from the map passed to exchange, so RestTemplate expands
        // and encodes the value.
        String endPoint = CARD_BASE_URL + "/api/card/setting/education/edit?id={id}";
        Education educationDto = template.exchange(endPoint,
                HttpMethod.GET, null, Education.class, Collections.singletonMap("id", id)).getBody();

        // Edit reuses the create template, now with a filled "education" object, so the form shows
        // the stored values.
        model.addAttribute("education", educationDto);
        return "card/contents/settings/education/create";
    }

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id") String id) {
        String endPoint = CARD_BASE_URL + "/api/card/setting/education/view?id={id}";
        Education educationDto = template.exchange(endPoint,
                HttpMethod.GET, null, Education.class, Collections.singletonMap("id", id)).getBody();

        // The view page reads the record under "educationDto", not the "education" key used by
        // create and edit.
        model.addAttribute("educationDto", educationDto);
        return "card/contents/settings/education/view";
    }

    @PostMapping("/delete")
    public String delete(@RequestParam(value = "id") String id) {
        // The remote call's result is read as a Boolean, and the user is then sent back to the
        // list whatever it says.
        String endPoint = CARD_BASE_URL + "/api/card/setting/education/delete?id={id}";
        boolean is_deleted = template.exchange(endPoint,
                HttpMethod.GET, null, Boolean.class, Collections.singletonMap("id", id)).getBody();

        return "redirect:/card/setting/education/list";
    }


}
