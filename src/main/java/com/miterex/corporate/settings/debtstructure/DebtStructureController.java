/*
 * Spring MVC controller for debt-structure settings pages, with all reads and writes sent to the
 * corporate API through RestTemplate. Every remote call builds a user-id header from the
 * authenticated UserPrincipal, and no call catches exceptions. create() only returns the empty
 * form. save() stamps either creation or modification fields depending on whether the posted
 * record has an id, then redirects to the list. edit() and view() read one record from the same
 * edit endpoint and differ only in the template. delete() sends the id plus user details as a GET
 * and redirects back to the list.
 */
package com.miterex.corporate.settings.debtstructure;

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
@RequestMapping("corporate/debt-structure")
public class DebtStructureController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping(value = "/list")
    public String list(Model model) {
        String endpoint = CORPORATE_BASE_URL + "/api/debt/structure/list";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The ParameterizedTypeReference reads the JSON array as a typed List<DebtStructure> for
        // the list template.
        List<DebtStructure> debtStructures = template.exchange(endpoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<DebtStructure>>() {}).getBody();
        model.addAttribute("debtStructures", debtStructures);
        return "corporate/contents/settings/debtstructure/list";
    }


    @GetMapping(value = "/create")
    public String create() {
        return "corporate/contents/settings/debtstructure/create";
    }

    @PostMapping(value = "/save")
    public String save(DebtStructure debtStructure, HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The username, module and client IP from request.getRemoteAddr() are passed as query
        // parameters, while the record itself goes in the JSON body.
        String entryPoint = CORPORATE_BASE_URL + "/api/debt/structure/save?" +
                "userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A present id means an existing record. For example, a form reached through edit() keeps
        // its id, so only modifiedBy and modifiedDate are set. A new record from create() has a
        // null id and gets createdBy and createdDate.
        if (debtStructure.getId() != null) {
            debtStructure.setModifiedBy(String.valueOf(user.getId()));
            debtStructure.setModifiedDate(new Date());
        } else {
            debtStructure.setCreatedBy(Long.toString(user.getId()));
            debtStructure.setCreatedDate(new Date());
        }
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(debtStructure), header);
        // The body is unboxed into a primitive boolean, so a null body throws
        // NullPointerException. A true or false body leads to the same redirect.
        boolean flag = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
        return "redirect:/corporate/debt-structure/list";

    }

    @GetMapping(value = "/edit")
    public String edit(Model model, @RequestParam("id") String id) {
        // The id fills the {id} placeholder from the map; view() calls this same endpoint.
        String endpoint = CORPORATE_BASE_URL + "/api/debt/structure/edit?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        DebtStructure debtStructure = template.exchange(endpoint, HttpMethod.GET, req,
                DebtStructure.class, Collections.singletonMap("id", id)).getBody();
        // The attribute name "debtstructure" is shared with view(), so the create and view
        // templates read the record under the same key.
        model.addAttribute("debtstructure", debtStructure);
        return "corporate/contents/settings/debtstructure/create";
    }

    @GetMapping(value = "/view")
    public String view(Model model, @RequestParam("id") String id) {
        // Same request as edit(); only the returned template differs, showing the record read-only
        // instead of in the form.
        String endpoint = CORPORATE_BASE_URL + "/api/debt/structure/edit?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        DebtStructure debtStructure = template.exchange(endpoint, HttpMethod.GET, req,
                DebtStructure.class, Collections.singletonMap("id", id)).getBody();
        model.addAttribute("debtstructure", debtStructure);
        return "corporate/contents/settings/debtstructure/view";
    }

    @GetMapping(value = "/delete")
    public String delete(@RequestParam("id") String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The id goes through the {id} placeholder, while the user fields are appended. The user
        // id is sent in the query string as well as the header.
        String endpoint = CORPORATE_BASE_URL + "/api/debt/structure/delete?id={id}" +
                "&userName=" + user.getUsername() +
                "&userId=" + user.getId() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The deletion is requested with GET; the response is read as a String before redirecting
        // to the list.
        template.exchange(endpoint, HttpMethod.GET, req, String.class,
                Collections.singletonMap("id", id));
        return "redirect:/corporate/debt-structure/list";
    }
}
