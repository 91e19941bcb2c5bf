/*
 * Serves the page for one outstanding funded facility record by passing calls through to a remote
 * corporate service. GET create pulls the current record and hands it to the view. POST save sends
 * the submitted form as JSON and then redirects back to create, so the page reloads from the
 * service.
 */
package com.miterex.corporate.lebelnamesettings.outstandingfundedfacility;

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
@RequestMapping("/outstanding/funded/facility")
public class OutStandingFundedFacilityController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(Model model) {
        String endpoint = CORPORATE_BASE_URL + "/api/outstanding/facility/fetch";
        // The GET is sent without headers, so no user-id goes with it; if the response has no body
        // the model attribute is null, and by default a 4xx or 5xx status makes RestTemplate
        // throw.
        OutStandingFundedFacility outStandingFundedFacility = template.exchange(endpoint, HttpMethod.GET, null,
                OutStandingFundedFacility.class).getBody();
        model.addAttribute("outstandingfundedfacility", outStandingFundedFacility);
        return "corporate/contents/lebelnamesettings/outstandingfundedfacility/create";
    }

    @PostMapping("/save")
    public String save(OutStandingFundedFacility outStandingFundedFacility) {

        // Assumes an authenticated UserPrincipal; any other principal type fails this cast with
        // ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(outStandingFundedFacility), header);
        String endpoint = CORPORATE_BASE_URL + "/api/outstanding/facility/save";
        // The Boolean body is unboxed here, so an empty response throws NullPointerException
        // before the redirect.
        boolean flag = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return "redirect:/outstanding/funded/facility/create";
    }

}
