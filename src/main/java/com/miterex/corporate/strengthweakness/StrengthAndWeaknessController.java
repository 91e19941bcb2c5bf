/*
 * Forwards strength-and-weakness saves and lookups to the corporate service over REST and wraps
 * each reply in a map returned with status 200. Save builds a record from request parameters,
 * stamps the logged-in user as creator and posts it with a user-id header; view fetches one record
 * by id.
 */
package com.miterex.corporate.strengthweakness;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/strength")
public class StrengthAndWeaknessController{
    /**
     * Each endpoint below appends a path that starts with a slash, so a trailing slash here would
     * give a double slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> savedeclaration(
            @RequestParam("strength") String strength,
            @RequestParam("weakness") String weakness,
            @RequestParam("cid") String cid,
            @RequestParam("id") String id
    ){
        Map<String, Object> resultMap = new HashMap<>();
        StrengthAndWeakness strengthAndWeakness = new StrengthAndWeakness();
        GeneralInfo generalInfo = new GeneralInfo();
        // cid must be a decimal integer: "12" gives corporate id 12, while "12a" makes
        // Integer.parseInt throw NumberFormatException before any remote call.
        generalInfo.setCorporateId(Integer.parseInt(cid));
        strengthAndWeakness.setGeneralInfo(generalInfo);
        strengthAndWeakness.setStrength(strength);
        strengthAndWeakness.setWeakness(weakness);
        // The id is copied unchanged; the creator and date stamps below are set on every save,
        // whatever the id holds.
        strengthAndWeakness.setSt_wk_id(id);
        String entryPoint = CORPORATE+"/api/corporate/strength/save";
        // Needs an authenticated request whose principal is a UserPrincipal, or this cast fails.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        strengthAndWeakness.setCreatedBy(String.valueOf(user.getId()));
        strengthAndWeakness.setCreatedDate(new Date());
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(strengthAndWeakness), header);
        // The service's reply, not the locally built object, is what goes back under
        // strengthandweakness.
        StrengthAndWeakness strengandthweak = template.exchange(entryPoint, HttpMethod.POST, req, StrengthAndWeakness.class).getBody();
        resultMap.put("strengthandweakness", strengandthweak);
        resultMap.put("successMsg", "Strength And Weakness  info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(Model model,
                                                    @RequestParam(value = "id", required = true) String id) throws IOException {

        // The id fills the {id} template variable from the map, so it is URL-encoded rather than
        // pasted into the string.
        String endPoint = CORPORATE+"/api/corporate/strength/view?id={id}";
        StrengthAndWeakness strengandthweak = template.exchange(endPoint, HttpMethod.GET, null, StrengthAndWeakness.class, Collections.singletonMap("id", id)).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        // Callers read this result under strengandthweak, a different key from the one save uses.
        resultMap.put("strengandthweak", strengandthweak);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

}
