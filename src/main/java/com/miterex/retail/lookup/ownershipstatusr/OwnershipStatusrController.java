/*
 * Spring MVC controller for the create, list, view, edit and remove pages of ownership status
 * records; it stores nothing itself and hands each action to a remote retail API through
 * RestTemplate. Each handler reads the logged-in UserPrincipal from the security context, puts its
 * id into a "user-id" header built by JsonHandler, and calls an endpoint under the configured base
 * URL. Save and remove also send the user's name, module and client IP as query parameters, then
 * redirect to the list page. Edit fetches a record the same way as view but renders the create
 * form with it.
 */
package com.miterex.retail.lookup.ownershipstatusr;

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
@RequestMapping(value = "/retail/ownership-status")
public class OwnershipStatusrController {

    /**
     * Base URL of the retail API, injected from configuration; every endpoint in this class is
     * built by appending a path to it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping(value = "/create")
    public String create(){

        return "retail/contents/settings/ownershipStatus/create";
    }

    @PostMapping(value = "/create")
    public String save(Model model, HttpServletRequest request, OwnershipStatusDto ownershipStatusDto){

        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type throws ClassCastException here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        // The audit values (user name, module and the caller's address from getRemoteAddr) travel
        // as query parameters, while the record itself goes in the JSON body.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/owenership-status/save?userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A non-null id marks an existing record, so only the modified fields are stamped. For
        // example, id 5 posted by user 12 sets modifiedBy to "12". A null id marks a new record
        // and stamps the created fields instead.
        if(ownershipStatusDto.getOwnershipStatusid() != null){
            ownershipStatusDto.setModifiedBy(String.valueOf(user.getId()));
            ownershipStatusDto.setModifiedDate(new Date());
        }else{
            ownershipStatusDto.setCreatedBy(String.valueOf(user.getId()));
            ownershipStatusDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is serialized to a JSON string by jsonHandler and sent together with the user-id
        // header.
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(ownershipStatusDto), header);
        ownershipStatusDto = template.exchange(entryPoint, HttpMethod.POST, req, OwnershipStatusDto.class)
                .getBody();

        // Redirecting after the POST means a browser refresh reloads the list instead of
        // submitting the save again.
        return "redirect:/retail/ownership-status/list";
    }

    @GetMapping(value = "/list")
    public String ownershipStatusList(Model model){

        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/owenership-status/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

        // The anonymous ParameterizedTypeReference keeps the generic type List<OwnershipStatusDto>
        // at runtime, so the JSON array is mapped to DTOs rather than to plain maps.
        List<OwnershipStatusDto> ownershipStatusList = template.exchange(entryPoint, HttpMethod.GET, req, new
                ParameterizedTypeReference<List<OwnershipStatusDto>>() {
        }).getBody();


        // The view template reads the list under this attribute name.
        model.addAttribute("ownershipStatusList", ownershipStatusList);
        return "retail/contents/settings/ownershipStatus/ownershipStatus";
    }

    @GetMapping(value = "/view")
    public String view(Model model,  @RequestParam(value = "ownershipStatusid", required = true) Integer ownershipStatusid){

        // {ownershipStatusid} is a URI template variable, filled from the map passed to exchange
        // below; RestTemplate encodes the value while expanding it.
        String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/owenership-status/view?id={ownershipStatusid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);

       // Because the parameter is required and typed Integer, a missing or non-numeric id fails
       // binding, and this line is never reached.
       OwnershipStatusDto ownershipStatus = template.exchange(endPoint, HttpMethod.GET, req, OwnershipStatusDto.class,
                Collections.singletonMap("ownershipStatusid", ownershipStatusid)).getBody();

        model.addAttribute("ownershipStatus", ownershipStatus);

        return "retail/contents/settings/ownershipStatus/view";
    }

    @GetMapping(value = "/edit")
    public String edit(Model model,  @RequestParam(value = "ownershipStatusid", required = true) Integer ownershipStatusid){

        // Uses the same fetch endpoint as view; only the returned page differs.
        String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/owenership-status/view?id={ownershipStatusid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
		OwnershipStatusDto ownershipStatus = template.exchange(endPoint, HttpMethod.GET, req, OwnershipStatusDto.class,
                Collections.singletonMap("ownershipStatusid", ownershipStatusid)).getBody();
        model.addAttribute("ownershipStatus", ownershipStatus);
        // Renders the create form with the fetched record in the model, so one form serves both
        // adding and editing. When the posted DTO carries the id, save() takes the modified-stamp
        // branch.
        return "retail/contents/settings/ownershipStatus/create";
    }

    @GetMapping(value = "/remove")
    public String remove(@RequestParam(value = "ownershipStatusid", required = true) Integer ownershipStatusid,  HttpServletRequest request){

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        // Remove is a GET call that carries the id and all audit values in the query string.
        String endPoint = RETAIL_BASE_URL + "/api/retail/lookup/owenership-status/remove?id=" + ownershipStatusid +
                "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(header);
        // The response body is read as a plain String.
        ResponseEntity<String> result = template.exchange(endPoint, HttpMethod.GET, req, String.class,
                Collections.singletonMap("ownershipStatusid", ownershipStatusid));


        return "redirect:/retail/ownership-status/list";

    }



}
