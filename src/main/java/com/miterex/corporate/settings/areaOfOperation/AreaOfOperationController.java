/*
 * Serves the area-of-operation settings pages by forwarding each browser request to the corporate
 * API at the configured base URL, then rendering a template or redirecting. Every backend call
 * carries a user-id header taken from the signed-in principal, so each handler needs an
 * authenticated UserPrincipal in the security context. The list, edit and view handlers put the
 * fetched data into the model. Save and remove call the API and then redirect to the list, which
 * fetches the data again.
 */
package com.miterex.corporate.settings.areaOfOperation;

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
@RequestMapping("/corporate/areaOfOperation")
public class AreaOfOperationController {

    /**
     * Base address of the corporate API, read from configuration; every endpoint suffix below
     * begins with a slash and is appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String areaOfOperationList(Model model){
        final String entryPoint =CORPORATE_BASE_URL+"/api/corporate/setting/areaOfOperation/list";
        // The cast assumes the authenticated principal is a UserPrincipal; any other principal
        // type fails here before any backend call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference keeps the List element type past erasure, so
        // the JSON array is read as AreaOfOperation objects.
        List<AreaOfOperation> areaOfOperationList= template.exchange(
                entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<AreaOfOperation>>() {}
        ).getBody();
        model.addAttribute("areaOfOperationList",areaOfOperationList);
        return "corporate/contents/settings/areaOfOperation/list";
    }

    @GetMapping("/create")
    public String create(Model model){
        // Uses the same form template as edit, but with no areaOfOperation in the model, so the
        // form starts empty.
        return "corporate/contents/settings/areaOfOperation/create";
    }

    @PostMapping("/save")
    public String save(Model model, HttpServletRequest request, AreaOfOperation areaOfOperation){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The audit values (username, module and client address) are concatenated into the query
        // string, the user id goes in the header, and the record itself travels as the JSON body.
        final String entryPoint =
                CORPORATE_BASE_URL + "/api/corporate/setting/areaOfOperation/save?" +
                        "userName=" + user.getUsername() + "&moduleName=" + user.getModule() +"&system_ip="+ request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // A bound id marks an existing record, so only the modified fields are stamped. For
        // example, a blank create form posts no id, so it gets createdBy and createdDate instead.
        if (areaOfOperation.getAreaOfOperationId() != null) {
            areaOfOperation.setModifiedBy(String.valueOf(user.getId()));
            areaOfOperation.setModifiedDate(new Date());
        } else {
            areaOfOperation.setCreatedBy(String.valueOf(user.getId()));
            areaOfOperation.setCreatedDate(new Date());
        }
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(areaOfOperation),header);
        AreaOfOperation ind = template.exchange(
                entryPoint, HttpMethod.POST, req,AreaOfOperation.class
        ).getBody();
        // Redirecting makes the browser issue a fresh GET of the list, so refreshing the page does
        // not resend the save.
        return "redirect:/corporate/areaOfOperation/list";
    }

    @GetMapping("/edit")
    public String edit(Model model,
            @RequestParam(value = "areaOfOperationId", required = true) String areaOfOperationTypeId){
        // The {areaOfOperationTypeId} placeholder is filled from the map passed to exchange, so
        // the placeholder text and the map key must stay identical; the request parameter is named
        // areaOfOperationId, separately from both.
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/areaOfOperation/view?id={areaOfOperationTypeId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        AreaOfOperation areaOfOperation = template.exchange(endPoint, HttpMethod.GET, req, AreaOfOperation.class,
                Collections.singletonMap("areaOfOperationTypeId", areaOfOperationTypeId)).getBody();
        model.addAttribute("areaOfOperation",areaOfOperation);
        // Reuses the create template; the loaded record, id included, lets the form post back to
        // save as an update.
        return "corporate/contents/settings/areaOfOperation/create";
    }

    @GetMapping("/view")
        public String view(Model model,
        @RequestParam(value = "areaOfOperationId", required = true) String areaOfOperationTypeId){
            final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/areaOfOperation/view?id={areaOfOperationTypeId}";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(header);
            AreaOfOperation areaOfOperation = template.exchange(endPoint, HttpMethod.GET, req, AreaOfOperation.class,
                Collections.singletonMap("areaOfOperationTypeId", areaOfOperationTypeId)).getBody();
            model.addAttribute("areaOfOperation",areaOfOperation);
            return "corporate/contents/settings/areaOfOperation/view";
    }

    @GetMapping("/remove")
    public String remove(@RequestParam(value = "areaOfOperationId", required = true) String areaOfOperationTypeId, HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only the id goes through the URI placeholder. The other audit values, including userId
        // (which is also sent in the header), are appended literally, and the removal is requested
        // with GET.
        final String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/areaOfOperation/remove?id={areaOfOperationTypeId}&" +
                "userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() +"&system_ip="+ request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The response body is discarded; the handler only needs the call to return before it
        // redirects.
        template.exchange(endPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("areaOfOperationTypeId", areaOfOperationTypeId));
        return "redirect:/corporate/areaOfOperation/list";
    }
}
