/*
 * Proxies the existing-facility obligor summary form to the remote corporate API through
 * RestTemplate, with no local storage. create GETs a single summary object from the fetch endpoint
 * and exposes it to the view as "obligor". save serialises the form-bound object to JSON with
 * JsonHandler, adds the signed-in user's id as a user-id header, and POSTs it to the save
 * endpoint. It then redirects back to create, so the page shows what the service now returns. Both
 * endpoints share the configured corporate base URL.
 */
package com.miterex.corporate.lebelnamesettings.summeryofexistingfacilityobligor;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/summery/facility/obligor")
public class SummeryOfExistingFacilityObligorController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(Model model) {
        String endpoint = CORPORATE_BASE_URL + "/api/summeryofexistingobligor/fetch";
        // The GET sends no request entity or headers, so unlike save it carries no user-id.
        SummeryOfExistingFacilityObligor summeryOfExistingFacilityObligor = template.exchange(endpoint, HttpMethod.GET, null, SummeryOfExistingFacilityObligor.class).getBody();

        model.addAttribute("obligor", summeryOfExistingFacilityObligor);
        return "corporate/contents/lebelnamesettings/summeryofexistingfacilityobligor/create";
    }

    @PostMapping("/save")
    public String save(SummeryOfExistingFacilityObligor summeryOfExistingFacilityObligor) {

        // The cast assumes an authenticated request whose principal is a UserPrincipal; any other
        // principal type fails here before anything is sent.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(summeryOfExistingFacilityObligor), header);
        String endpoint = CORPORATE_BASE_URL + "/api/summeryofexistingobligor/save";
        boolean status = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

        return "redirect:/summery/facility/obligor/create";
    }
}
