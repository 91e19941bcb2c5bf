/*
 * Serves the industry-type settings pages by forwarding each request to the retail API through
 * RestTemplate, then rendering a template or redirecting. Every handler reads the logged-in
 * UserPrincipal from the Spring Security context and uses its id; save and remove also append the
 * username, module and client address to the query string. The edit handler reuses the create
 * template with a loaded record, so save tells an update from an insert by whether the submitted
 * DTO carries an id. Both write handlers end with a redirect to the list page.
 */
package com.miterex.retail.lookup.industryTyper;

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
@RequestMapping("/retail/industry-type")
public class IndustryTyperController {

    /**
     * Base address of the retail API, injected from configuration; every endpoint below is built
     * by appending a path to it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "industryTypeId", required = true) Integer industryTypeId) {
        String endPoint = RETAIL_BASE_URL + "/api/retail/type/industry/view?id={industryTypeId}";
        // The cast requires an authenticated principal of type UserPrincipal; any other principal
        // type fails here with a ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The GET carries no body, only the headers that jsonHandler builds from the single
        // user-id entry.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        IndustryTypeDto industryType = template.exchange(endPoint, HttpMethod.GET, req, IndustryTypeDto.class ,
                Collections.singletonMap("industryTypeId", industryTypeId)).getBody();

        model.addAttribute("industryType", industryType);
        return "retail/contents/settings/industryType/view";
    }

    @GetMapping("/create")
    public String create(){
        return "retail/contents/settings/industryType/create";
    }

    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, IndustryTypeDto industryTypeDto ) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = RETAIL_BASE_URL + "/api/retail/type/industry/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+""
                + "&system_ip="+request.getRemoteAddr()+"";

        // A non-null id marks an existing record, so only the modified audit fields are stamped; a
        // null id marks a new record, which gets the created fields instead. Each date is the
        // server clock at the time of this call.
        if (industryTypeDto.getIndustryTypeId() != null) {
            industryTypeDto.setModifiedBy(String.valueOf(user.getId()));
            industryTypeDto.setModifiedDate(new Date());

        } else {
            industryTypeDto.setCreatedBy(String.valueOf(user.getId()));
            industryTypeDto.setCreatedDate(new Date());
        }

        // The DTO is serialized to JSON as the POST body, sent with the same user-id header that
        // the GET handlers send.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(industryTypeDto), jsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId()))));
        IndustryTypeDto saved = template.exchange(entryPoint, HttpMethod.POST, req, IndustryTypeDto.class).getBody();
        // Redirecting after the POST makes the browser fetch the list with a GET, so reloading
        // that page does not send the form again.
        return "redirect:/retail/industry-type/list";
    }

    /**
     * Loads the record exactly as view does, but renders the create template, with the record in
     * the model under the same industryType name.
     */
    @GetMapping("/edit")
    public String edit(Model model,@RequestParam(value = "industryTypeId", required = true) Integer industryTypeId)
     {
        String endPoint = RETAIL_BASE_URL + "/api/retail/type/industry/view?id={industryTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        IndustryTypeDto industryType = template.exchange(endPoint, HttpMethod.GET, req, IndustryTypeDto.class ,
                                                   Collections.singletonMap("industryTypeId", industryTypeId)).getBody();

        model.addAttribute("industryType", industryType);
        return "retail/contents/settings/industryType/create";
    }

    @GetMapping("/list")
    public String industryTypeList(Model model) {
        String entryPoint = RETAIL_BASE_URL + "/api/retail/type/industry/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        // The anonymous ParameterizedTypeReference subclass keeps the generic
        // List<IndustryTypeDto> type at runtime, which exchange needs to turn a JSON array into
        // DTOs rather than raw maps.
        List<IndustryTypeDto> industryTypeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<IndustryTypeDto>>() {
        }).getBody();
        model.addAttribute("industryTypeList", industryTypeList);
        return "retail/contents/settings/industryType/industryType";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "industryTypeId", required = true) String industryTypeId,HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // the id is expanded from the URI variables so it gets encoded
        String endPoint = RETAIL_BASE_URL + "/api/retail/type/industry/remove?id={industryTypeId}"
                + "&userName="+user.getUsername()+""
                + "&userId="+user.getId()+""
                + "&moduleName="+user.getModule()+""
                + "&system_ip="+request.getRemoteAddr()+""
                + "";
        HttpEntity<String> req =  new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        // Removal is requested with a GET, with the caller's details carried in the query string;
        // the response body is read as plain text.
        String result      =  template.exchange(endPoint, HttpMethod.GET, null, String.class, Collections.singletonMap("industryTypeId", industryTypeId)).getBody();
        return "redirect:/retail/industry-type/list";
    }

}
