/*
 * Backs the collateral-security label settings screen by relaying to the corporate service. The
 * GET handler loads the current labels into the model for rendering. The POST handler sends edited
 * labels as a JSON string, tagged with the current user's id in a header, and echoes the stored
 * result. Both handlers share the injected RestTemplate and one base URL property.
 */
package com.miterex.corporate.lebelnamesettings.collateralsecurity;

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
import org.springframework.http.MediaType;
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
@RequestMapping("corporte/label/collateral")
public class CollateralSecurityLabelController {

    /**
     * Used as a raw prefix for both endpoint paths, so it must not end in a slash or the joined
     * URL doubles it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(Model model) {
        String endPoint = CORPORATE_BASE_URL+"/api/corporate/label/collateral/list";
        // GET with a null request entity; the reply body is read as the label object and may be
        // null if the service returns no content.
        CollateralSecurity security = template.exchange(endPoint, HttpMethod.GET, null, CollateralSecurity.class).getBody();
        model.addAttribute("security", security);
        return "corporate/contents/lebelnamesettings/collateralsecurity/security";
    }

    @PostMapping(value = "/save", consumes = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<Map<String, Object>> savecompanyprofile(@RequestBody CollateralSecurity collateralSecurity) {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CORPORATE_BASE_URL+"/api/corporate/label/collateral/save";
        // Only works when the security context holds a UserPrincipal; an anonymous or differently
        // typed principal makes the cast fail with ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Identity travels in the "user-id" header, while the label object is sent as the JSON
        // text produced by the shared handler.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(collateralSecurity), header);
        CollateralSecurity security = template.exchange(entryPoint, HttpMethod.POST, req, CollateralSecurity.class).getBody();
        resultMap.put("security", security);
        // Status 200 and this fixed message are returned whenever the call completes, even if the
        // service body came back null.
        resultMap.put("successMsg", "Collateral Security label Successfully Saved.");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }
}
