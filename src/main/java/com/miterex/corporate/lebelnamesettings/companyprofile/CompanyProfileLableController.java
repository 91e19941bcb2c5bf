/*
 * Relays company profile label settings between the browser and a remote corporate service over
 * HTTP. The GET handler fetches the current labels and renders them into a server-side view. The
 * POST handler forwards the browser's JSON, tagged with the signed-in user's id, and wraps the
 * service's reply in a result map. Neither handler keeps state; both depend on the injected base
 * URL, RestTemplate and JsonHandler.
 */
package com.miterex.corporate.lebelnamesettings.companyprofile;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("corporte/label/companyprofile")
public class CompanyProfileLableController {
    /**
     * Prefix for both remote endpoints, read from configuration when the bean is created.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create (Model model){
        String endPoint = CORPORATE_BASE_URL+"/api/corporate/label/companyprofile/list";
        // A null request entity sends a plain GET with no body or extra headers; a non-2xx reply
        // makes RestTemplate throw before the view is chosen, while an empty body leaves null in
        // the model.
        CompanyProfileLabel companyProfile = template.exchange(endPoint, HttpMethod.GET, null, CompanyProfileLabel.class).getBody();
        model.addAttribute("companyProfile", companyProfile);
        return "corporate/contents/lebelnamesettings/companyprofile/comprofile";
    }

    @PostMapping(value="/save", consumes="application/json")
    public ResponseEntity<Map<String, Object>> savecompanyprofile (@RequestBody CompanyProfileLabel companyProfileLabel) {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CORPORATE_BASE_URL+"/api/corporate/label/companyprofile/save";
        // The cast requires an authenticated request whose principal is a UserPrincipal; any other
        // principal type makes it throw.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The user id is passed to the service as a header rather than inside the JSON body.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The label is sent as the string JsonHandler produces, not as an object for RestTemplate
        // to convert.
        HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(companyProfileLabel), header);
        CompanyProfileLabel companyprofile = template.exchange(entryPoint, HttpMethod.POST, req, CompanyProfileLabel.class).getBody();
        resultMap.put("companyProfile", companyprofile);
        // The message is added on every return from the exchange, because failures surface as
        // exceptions and never reach this line.
        resultMap.put("successMsg", "Company Profile label Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
