/*
 * Forwards constitution label settings between the browser and the remote corporate service. The
 * create handler loads the stored labels through a GET and exposes them to the constitution view
 * under the name "constitution". The save handler serializes the posted labels and sends them with
 * a user-id header taken from the security context. It then returns the service's echo together
 * with a fixed success message. No state is shared between requests apart from the injected
 * collaborators.
 */
package com.miterex.corporate.lebelnamesettings.constitution;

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
@RequestMapping("corporte/label/constitution")
public class ConstitutionLebelController {
    /**
     * Configured base address of the corporate service, to which each handler appends its own
     * path.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create (Model model){
        String endPoint = CORPORATE_BASE_URL+"/api/corporate/label/constitution/list";
        // An empty response body yields null, which the view receives as is; an error status
        // throws instead of rendering the page.
        ConstitutionLebel constitution = template.exchange(endPoint, HttpMethod.GET, null, ConstitutionLebel.class).getBody();
        model.addAttribute("constitution", constitution);
        return "corporate/contents/lebelnamesettings/constitution/constitution_page";
    }

    @PostMapping(value="/save", consumes="application/json")
    public ResponseEntity<Map<String, Object>> saveconstitution (@RequestBody ConstitutionLebel constitutionLebel) {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CORPORATE_BASE_URL+"/api/corporate/label/constitution/save";
        // Only works for a logged-in user whose principal is a UserPrincipal; otherwise the cast
        // throws.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The header map holds a single entry, the current user's id as text, for the service to
        // record who saved the labels.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the pre-built JSON string, so the fields sent are whatever JsonHandler
        // writes for ConstitutionLebel.
        HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(constitutionLebel), header);
        ConstitutionLebel constitution = template.exchange(entryPoint, HttpMethod.POST, req, ConstitutionLebel.class).getBody();
        resultMap.put("constitution", constitution);
        // Reached only when the POST returned without an exception, so the message always
        // accompanies the saved object.
        resultMap.put("successMsg", "Constitution  label Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
