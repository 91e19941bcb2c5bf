/*
 * Builds a StrengthWeakness record from four form parameters plus a gid, stamps it with the
 * current user and time, and posts it as JSON to the corporate service, returning that service's
 * boolean result. All five parameters are required by default. A missing one, or a gid that is not
 * an integer, is rejected by Spring with a 400 before the method body runs.
 */
package com.miterex.corporate.riskassessment;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class StrengthWeaknessController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/strength/weakness/save")
    public boolean save(@RequestParam("strength") String strength,
                        @RequestParam("weakness") String weakness,
                        @RequestParam("opportunity") String opportunity,
                        @RequestParam("threat") String threat, @RequestParam("gid") int gid){

        StrengthWeakness strengthWeakness = new StrengthWeakness();
        // Only corporateId is filled, so gid 42 yields a generalInfo with corporateId 42 and every
        // other field left as a new GeneralInfo has it.
        GeneralInfo generalInfo = new GeneralInfo();
        generalInfo.setCorporateId(gid);
        strengthWeakness.setGeneralInfo(generalInfo);

        strengthWeakness.setStrength(strength);
        strengthWeakness.setWeakness(weakness);
        strengthWeakness.setOpportunity(opportunity);
        strengthWeakness.setThreat(threat);

        String entryPoint = CORPORATE_BASE_URL + "/api/strength/weakness/save";
        // Requires an authenticated UserPrincipal. The same id is written as createdBy text and
        // sent as the user-id header, so id 7 becomes "7" in both places.
        UserPrincipal user =
                (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        strengthWeakness.setCreatedBy(Long.toString(user.getId()));
        // createdDate comes from this server's clock at the moment of the call, not from anything
        // the client sent.
        strengthWeakness.setCreatedDate(new Date());
        HttpHeaders header = jsonHandler.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(strengthWeakness), header);
        boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }
}
