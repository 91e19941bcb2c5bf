/*
 * Relays bank-relationship label settings between the browser and the corporate API, following the
 * same pattern as the personal-info label controller. Create loads the stored record from the
 * relationship list endpoint and exposes it to the relation view under the model key "relation".
 * Save sends the posted record as JSON, with the current user's id as a user-id header, to the
 * relationship save endpoint. It then echoes the API's returned record and a fixed success
 * message.
 */
package com.miterex.corporate.lebelnamesettings.relationship;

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
@RequestMapping("corporte/label/relationship")
public class BankrelationController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(Model model){
        // The base URL must not end in a slash, since this path starts with one.
        String endPoint = CORPORATE_BASE_URL+"/api/corporate/label/relationship/list";
        // The reply is read as a single BankRelation, so the list endpoint must return one JSON
        // object.
        BankRelation bankRelation = template.exchange(endPoint, HttpMethod.GET, null, BankRelation.class).getBody();
        model.addAttribute("relation",bankRelation);
        return "corporate/contents/lebelnamesettings/relationship/relation";
    }

    @PostMapping(value = "/save",consumes = "application/json")
    public ResponseEntity<Map<String,Object>> savebankrelation(@RequestBody BankRelation bankRelation){
        Map<String,Object> resultMap = new HashMap<>();
       String entryPoint = CORPORATE_BASE_URL+"/api/corporate/label/relationship/save";

        // Fails with a cast error unless the caller is authenticated with a UserPrincipal.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));

        // Because BankRelation does not opt in to ignoring unknown properties, extra fields in the
        // request body may be rejected before this method runs.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(bankRelation),header);

        BankRelation relation = template.exchange(entryPoint, HttpMethod.POST, req, BankRelation.class).getBody();

        // The key "relation" must match what the client-side script reads from this response.
        resultMap.put("relation",relation);
        resultMap.put("successMsg", "Bank Relationship label Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
