/*
 * Serves the consumer director-loan settings pages by relaying each browser request to the retail
 * API and rendering the reply through a view template. Every handler takes the signed-in
 * UserPrincipal from the security context and sends its id in a user-id header built by
 * JsonHandler. Each handler then calls a path under RETAIL_BASE_URL through the shared
 * RestTemplate. The view, edit and list handlers put the returned ConcernTypeDto or list into the
 * model. The save and remove handlers finish with a redirect to the list page, after the remote
 * call has returned.
 */
package com.miterex.retail.settings.concernType;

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
@RequestMapping("/consumer/settings/concern-type")
public class ConsumerConcernTypeController {

    /**
     * Root of the retail API, injected from the lms.services.module.retail.api.base-url property.
     * Every endpoint path appended below begins with a slash, so a base ending in one would
     * produce a double slash.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    //***************************************************
    // VIEW  : Get Concern Type Details
    //***************************************************
    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id",required=true) String id) {

        // {id} is a URI template variable filled from the map given to exchange, so RestTemplate
        // expands and encodes the raw id instead of it being concatenated.
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/concern-type/view" + "?id={id}";
        // The cast requires the authentication principal to be a UserPrincipal; any other
        // principal type throws ClassCastException here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        // The user-id header carries the caller's id to the retail API and is attached to every
        // call in this controller.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // Example: id=7 requests .../concern-type/view?id=7 and binds the JSON reply to
        // ConcernTypeDto; a reply with no body leaves concernType null in the model.
        ConcernTypeDto concernType = template.exchange(endPoint, HttpMethod.GET, req, ConcernTypeDto.class, Collections.singletonMap("id",id)).getBody();
        model.addAttribute("concernType", concernType);
        return "retail/contents/settings/concernType/concern-type";
    }

    //***************************************************
    // GET   : create form
    //***************************************************
    @GetMapping("/create")
    public String getTemplate() {
        // Returns the blank form; edit renders this same template with a populated concernType
        // attribute.
        return "retail/contents/settings/concernType/create";
    }

    //***************************************************
    // POST : save data
    //***************************************************
    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, ConcernTypeDto concernType) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        // userName, moduleName and system_ip travel as query parameters; system_ip is the
        // request's remote address, which is the client or whatever proxy connected to this
        // server.
        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/concern-type/save" + "?userName="+ user.getUsername() + "&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        // A non-null id means the bound DTO is an existing record, so only the modification fields
        // are stamped. A null id marks a new record and sets the creation fields instead. Both
        // branches use the current server time and the user id as text.
        if(concernType.getId()!=null){
            concernType.setModifiedBy(String.valueOf(user.getId()));
            concernType.setModifiedDate(new Date());
        }else{
            concernType.setCreatedBy(Long.toString(user.getId()));
            concernType.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        // JsonHandler turns the DTO into a JSON string that becomes the POST body, sent with the
        // same user-id header.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(concernType), header);

        ConcernTypeDto heads = template.exchange(entryPoint, HttpMethod.POST, req, ConcernTypeDto.class).getBody();

        // Redirecting after the POST means a browser refresh reloads the list rather than
        // resubmitting the form.
        return "redirect:/consumer/settings/concern-type/list";
    }
    //***************************************************
    // EDIT : Get Concern Type By Id
    //***************************************************
    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id",required=true) Long id) {

        // Hits the same endpoint as view(), but id is bound as Long here, so a non-numeric id
        // fails Spring's conversion before any remote call.
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/concern-type/view" + "?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        ConcernTypeDto concernType = template.exchange(endPoint, HttpMethod.GET, req, ConcernTypeDto.class, Collections.singletonMap("id",id)).getBody();
        model.addAttribute("concernType", concernType);
        // Renders the create template with the fetched record in the model, so the form opens
        // prefilled with that record's values.
        return "retail/contents/settings/concernType/create";
    }
    //***************************************************
    // GET : Concern Type List
    //***************************************************
    @GetMapping("/list")
    public String headlist(Model model) {

        String entryPoint = RETAIL_BASE_URL + "/api/consumer/setting/concern-type/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference subclass keeps List<ConcernTypeDto> visible at
        // runtime, so the JSON array is bound to DTOs instead of generic maps.
        List<ConcernTypeDto> concernType = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ConcernTypeDto>>() {
        }).getBody();

        model.addAttribute("concernTypeList", concernType);

        return "retail/contents/settings/concernType/list";
    }
    //***************************************************
    // GET : remove by id
    //***************************************************
    @GetMapping("/remove")
    public String remove(@RequestParam(value ="id",required=true)String id,HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();
        // Only id is expanded from the variable map; the user name, user id, module and client
        // address are appended directly, and the removal is requested with GET.
        String endPoint = RETAIL_BASE_URL + "/api/consumer/setting/concern-type/remove?id={id}&userName="+user.getUsername()+"&userId="+user.getId()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The reply is read as a String and not kept; the handler only needs the call to complete
        // before redirecting.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id",id));
        return "redirect:/consumer/settings/concern-type/list";
    }
}
