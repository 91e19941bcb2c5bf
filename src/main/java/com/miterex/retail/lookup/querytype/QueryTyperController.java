/*
 * Handles query-type records under /retail/query-type and keeps no data of its own. Each handler
 * reads the logged-in UserPrincipal from the Spring Security context, builds a URL on the
 * configured retail API base address, and sends the call through the shared RestTemplate with a
 * "user-id" header made by JsonHandler. Read handlers put the returned DTO or list into the model
 * for a view template. Save and remove redirect to the list page, so a browser refresh repeats the
 * GET rather than the write. Create and edit share one form template; edit only prefills it with
 * the record fetched by id.
 */
package com.miterex.retail.lookup.querytype;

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
@RequestMapping("/retail/query-type")
public class QueryTyperController {

    /**
     * Every endpoint path in this class starts with a slash and is appended straight to this
     * value, with no separator added.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @GetMapping("/create")
    public String create() {
        // No queryType attribute is put in the model here, so the shared form renders empty; edit
        // fills the same template.
        return "retail/contents/settings/queryType/create";

    }



    @PostMapping("/create")
    public String save(Model model, HttpServletRequest request, QueryTypeRetailDto queryTypeDto) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // User name, module and client IP travel as query parameters, while the user id travels in
        // the header built below.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/querytype/save?userName="+user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" +request.getRemoteAddr();
        // Picks the audit fields: a queryTypeId of 7 sets modifiedBy and modifiedDate, a null one
        // sets createdBy and createdDate, each from the user's numeric id as a string and this
        // server's clock.
        if (queryTypeDto.getQueryTypeId() != null ) {
            queryTypeDto.setModifiedBy(String.valueOf(user.getId()));
            queryTypeDto.setModifiedDate(new Date());
        }
        else {
            queryTypeDto.setCreatedBy(String.valueOf(user.getId()));
            queryTypeDto.setCreatedDate(new Date());
        }


        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        if (queryTypeDto.getQueryTypeId() == null) {
            queryTypeDto.setCreatedBy(Long.toString(user.getId()));
        }
        // JsonHandler turns the DTO into the JSON body; the header carrying user-id goes with it
        // in one entity.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(queryTypeDto),header);

        // With RestTemplate's default error handler a 4xx or 5xx reply throws here, so the
        // redirect below is reached only when the API call succeeds.
        QueryTypeRetailDto queryType = template.exchange(entryPoint, HttpMethod.POST, req, QueryTypeRetailDto.class).getBody();
        return "redirect:/retail/query-type/list";
    }

    @GetMapping("/list")
    public String queryTypeList(Model model) {
    String entryPoint = RETAIL_BASE_URL + "/api/retail/lookup/querytype/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference subclass keeps the generic List type at
        // runtime, so the JSON array becomes QueryTypeRetailDto objects rather than maps.
        List<QueryTypeRetailDto> queryTypeList = template.exchange(entryPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<QueryTypeRetailDto>>() {
                }).getBody();
        model.addAttribute("queryTypeList", queryTypeList);
        return "retail/contents/settings/queryType/querytypeList";
    }


    @GetMapping("/view")
    public String view(Model model, @RequestParam(value = "id", required = true) String id) {
        // The {id} placeholder is filled from the variables map passed to exchange, which encodes
        // the value.
        String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/querytype/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        QueryTypeRetailDto queryType = template.exchange(endpoint, HttpMethod.GET, req, QueryTypeRetailDto.class,
                Collections.singletonMap("id", id)).getBody();

        model.addAttribute("queryType", queryType);
        return "retail/contents/settings/queryType/view";
    }

    @GetMapping("/edit")
    public String edit(Model model, @RequestParam(value = "id", required = true) String id) {
        // Same lookup as view; only the template returned differs.
        String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/querytype/view?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        QueryTypeRetailDto queryType = template.exchange(endpoint, HttpMethod.GET, req, QueryTypeRetailDto.class,
                Collections.singletonMap("id", id)).getBody();

        model.addAttribute("queryType", queryType);
        // Reuses the create form, this time with a queryType attribute to prefill its fields.
        return "retail/contents/settings/queryType/create";
    }

    @GetMapping("/remove")
    public String remove(Model model, @RequestParam(value = "id", required = true) String id, HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // the id is expanded from the variables map so it is encoded as one query value
        String endpoint = RETAIL_BASE_URL + "/api/retail/lookup/querytype/remove?id={id}&userName=" + user.getUsername () +
                "&userId="+ user.getId () + "&moduleName=" + user.getModule () + "&system_ip=" + request.getRemoteAddr ();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        // The response body is read as a String and discarded; only the call's success matters
        // before redirecting.
        template.exchange(endpoint, HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));

        return "redirect:/retail/query-type/list";
    }

}
