/*
 * Passes environment risk saves and reads through to the corporate service whose base URL comes
 * from configuration. save builds an EnvironmentRisk from request parameters, stamps the logged-in
 * user as creator, and posts it as JSON with a user-id header. get asks the service for one
 * corporate's record. Both methods share the injected RestTemplate and JsonHandler and hold no
 * state of their own.
 */
package com.miterex.corporate.environmentrisk;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
public class EnvironmentRiskController {
    /**
     * Every endpoint in this class appends its path to this base URL.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/environment/risk/save")
    public boolean save(@RequestParam("rating_required") String rating_required,
                        @RequestParam("risk_grade") String risk_grade,
                        @RequestParam("date_of_rating") @DateTimeFormat(pattern = "yyyy-MM-dd") Date date_of_rating,
                        @RequestParam("remarks") String remarks,
                        @RequestParam("gid") String gid){
        // The cast expects an authenticated UserPrincipal, and a missing authentication makes this
        // line throw before anything is sent.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        GeneralInfo generalInfo = new GeneralInfo();
        // gid must be a decimal integer, or parseInt throws NumberFormatException and nothing is
        // posted.
        generalInfo.setCorporateId(Integer.parseInt(gid));

        EnvironmentRisk environmentRisk = new EnvironmentRisk();
        environmentRisk.setRatingReq(rating_required);
        environmentRisk.setRiskGrade(risk_grade);
        environmentRisk.setDateOfRating(date_of_rating);
        environmentRisk.setRemarks(remarks);
        environmentRisk.setGeneralInfo(generalInfo);
        environmentRisk.setCreatedBy(String.valueOf(user.getId()));
        environmentRisk.setCreatedDate(new Date());

        String entryPoint = CORPORATE_BASE_URL + "/api/environment/risk/save";
        environmentRisk.setCreatedBy(Long.toString(user.getId()));
        environmentRisk.setCreatedDate(new Date());

        // The user id is sent both inside the body as createdBy and as the user-id header built by
        // JsonHandler.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(environmentRisk), jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId()))));
        // The Boolean body is unboxed into result, so the service must answer with true or false.
        boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }


    @GetMapping("/environment/risk/get")
    public EnvironmentRisk get(@RequestParam("gid") String gid){
        URI endPoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/environment/risk/get")
                .queryParam("cid", gid)
                .build()
                .encode()
                .toUri();

        // Returned if the call throws, since the exception is only printed; a null body from the
        // service is returned as null.
        EnvironmentRisk environmentRisk = new EnvironmentRisk();
        try{
            environmentRisk = template.exchange((endPoint),HttpMethod.GET,null,EnvironmentRisk.class).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }
        return environmentRisk;
    }

}
