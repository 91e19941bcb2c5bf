/*
 * Serves the exclusion list settings pages by forwarding each request to the corporate service and
 * rendering or redirecting on the result. Every handler except create reads the signed-in user
 * from the Spring Security context and sends that user's id in a "user-id" header, which
 * jsonHandler builds. View and edit fetch one record from the same endpoint; edit then shows it in
 * the create form. Save and remove send the user's name, module and client address as query
 * parameters and then redirect to the list page. No service error is caught here, so a failing
 * call ends the request with an exception.
 */
package com.miterex.corporate.settings.exclusionList;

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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping({"/corporate/settings/exclusion"})
public class ExclusionListController {

    // Base URL of the corporate service, read from configuration; every endpoint below is built on
    // it.
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id",required = true)String id) {
        // The {id} placeholder is filled from the map passed to exchange, not concatenated into
        // the string.
        String endPoint = CORPORATE_BASE_URL+"/api/corporate/setting/exclusion/view?id={id}";
        // The cast assumes the security principal is a UserPrincipal; any other principal type
        // throws ClassCastException here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);

        // The default RestTemplate error handler throws on a 4xx or 5xx status, so this page only
        // renders on success; an empty body leaves a null "exclusion" in the model.
        ExclusionListDto exclusion = template.exchange(endPoint, HttpMethod.GET,req,ExclusionListDto.class, Collections.singletonMap("id",id)).getBody();
        model.addAttribute("exclusion",exclusion);

        return"corporate/contents/settings/exclusionList/view";
    }
    @GetMapping("/create")
    public String create(Model model) {
        return "corporate/contents/settings/exclusionList/create";
    }

    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, ExclusionListDto exclusion){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Username, module and remote address are appended as query parameters, so the service
        // learns who saved and from where.
        String entryPoint = CORPORATE_BASE_URL+"/api/corporate/setting/exclusion/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        // A non-null id marks an existing record and stamps only the modified fields; a null id
        // stamps only the created fields. For example, a submit from the edit page with id present
        // sets modifiedBy to the user's id and leaves createdBy as sent.
        if(exclusion.getId()!=null){
            exclusion.setModifiedBy(String.valueOf(user.getId()));
            exclusion.setModifiedDate(new Date());
        }
        else{
            exclusion.setCreatedBy(Long.toString(user.getId()));
            exclusion.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is serialized to JSON and sent as the body together with the user-id header.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(exclusion), header);



        // The returned record is not used; the call matters only for its side effect and for
        // throwing on an error status.
        ExclusionListDto ind =template.exchange(entryPoint, HttpMethod.POST,req, ExclusionListDto.class).getBody();

        // The redirect makes a browser refresh reload the list instead of re-posting the form.
        return "redirect:/corporate/settings/exclusion/list";
    }

    @GetMapping("/list")
    public String list(Model model) {

        String entryPoint = CORPORATE_BASE_URL+"/api/corporate/setting/exclusion/list";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference keeps the generic element type, so each list
        // entry is deserialized as an ExclusionListDto.
        List<ExclusionListDto> exclusionList = template.
                                        exchange(entryPoint, HttpMethod.GET,req, new ParameterizedTypeReference<List<ExclusionListDto>>() {}).getBody();
        model.addAttribute("exclusionList",exclusionList);

        return "corporate/contents/settings/exclusionList/exclusion-list";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id",required = true) String id) {

        String endPoint = CORPORATE_BASE_URL+"/api/corporate/setting/exclusion/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);


        // Uses the same view endpoint as view().
        ExclusionListDto exclusion = template.exchange(endPoint, HttpMethod.GET,req,ExclusionListDto.class, Collections.singletonMap("id",id)).getBody();

        model.addAttribute("exclusion",exclusion);
        // Reuses the create template; the prefilled "exclusion" attribute is what turns the form
        // into an edit, since create() adds none.
        return "corporate/contents/settings/exclusionList/create";
    }

    @GetMapping({"/remove"})
    public String remove(@RequestParam(value = "id", required = true)  String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Unlike save, remove also sends the user id as a query parameter, alongside the same id
        // in the header.
        String endPoint = CORPORATE_BASE_URL+"/api/corporate/setting/exclusion/remove?id={id}&userName="+user.getUsername()+"&userId="+user.getId()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        // The response body is ignored; only an exception from an error status stops the redirect.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id",id));
        return "redirect:/corporate/settings/exclusion/list";

    }
}
