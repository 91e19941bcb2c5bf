/*
 * Serves the back-office pages for the borrower profession lookup by forwarding each browser
 * request to the retail API over HTTP and turning the reply into a view. Every handler reads the
 * logged-in user from the security context and sends that user's id in a "user-id" header, so each
 * request must come from an authenticated session whose principal is a UserPrincipal. The list,
 * view and edit pages load data into the model. Save and delete call the API and then redirect to
 * the list, so refreshing the page does not repeat the change.
 */
package com.miterex.retail.lookup.borrowerProfession;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.List;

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
@RequestMapping("/retail/borrower/profession")
public class BRProfessionController {

    /**
     * Root of the retail API, injected from configuration; each handler appends a path that begins
     * with a slash.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public String list(Model model){
        String entryPoint = RETAIL_BASE_URL+"/api/retail/borrower/profession/list";
        // The cast assumes the principal is a UserPrincipal; an anonymous or otherwise
        // authenticated request fails here with a ClassCastException before any remote call is
        // made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity req = new HttpEntity(header);
        // The anonymous ParameterizedTypeReference subclass keeps the List<BRProfessionEntity>
        // element type at runtime, so the JSON array is read into entities rather than maps; if
        // the API returns no body the page gets a null list.
        List<BRProfessionEntity> professionList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<BRProfessionEntity>>() {
        }).getBody();
        model.addAttribute("professionList",professionList);

        return "retail/contents/settings/borrowerProfession/list";
    }

    @GetMapping("/create")
    public String create(Model model){
        // An empty entity gives the shared create form an object to bind to; edit fills the same
        // form with a stored record instead.
        model.addAttribute("profession",new BRProfessionEntity());
        return "retail/contents/settings/borrowerProfession/create";
    }

    @PostMapping("/create")
    public String save(BRProfessionEntity brProfessionEntity){
        String entryPoint = RETAIL_BASE_URL+"/api/retail/borrower/profession/save";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity req = new HttpEntity( jsonHandler.convertToJSON(brProfessionEntity),header);
        BRProfessionEntity professionEntity = template.exchange(entryPoint, HttpMethod.POST, req, BRProfessionEntity.class).getBody();
        // The API's reply is not inspected; the redirect sends the browser to the list so that
        // reloading does not post the form again.
        return "redirect:/retail/borrower/profession/list";
    }
    @GetMapping("/edit")
    public String edit(Model model,@RequestParam("id") int id){
        // Because id is an int, concatenating it needs no URL encoding; a missing or non-numeric
        // id fails parameter binding before this method runs.
        String entryPoint = RETAIL_BASE_URL+"/api/retail/borrower/profession/findById?id="+id;
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity req = new HttpEntity(header);
        BRProfessionEntity profession = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<BRProfessionEntity>() {
        }).getBody();
        model.addAttribute("profession",profession);
        // Edit reuses the create template, so the attribute name must match the one that create
        // sets.
        return "retail/contents/settings/borrowerProfession/create";
    }
    @GetMapping("/delete")
    public String delete(@RequestParam("id") int id){
        String entryPoint = RETAIL_BASE_URL+"/api/retail/borrower/profession/delete?id="+id;
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity req = new HttpEntity(header);
        BRProfessionEntity profession = template.exchange(entryPoint, HttpMethod.POST, req, new ParameterizedTypeReference<BRProfessionEntity>() {
        }).getBody();
        return "redirect:/retail/borrower/profession/list";
    }

    @GetMapping("/view")
    public String view(Model model,@RequestParam("id") int id){
        String entryPoint = RETAIL_BASE_URL+"/api/retail/borrower/profession/findById?id="+id;
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity req = new HttpEntity(header);
        BRProfessionEntity profession = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<BRProfessionEntity>() {
        }).getBody();
        model.addAttribute("profession",profession);
        // Loads the record the same way as edit but renders the read-only view template.
        return "retail/contents/settings/borrowerProfession/view";
    }
}
