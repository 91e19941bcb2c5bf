/*
 * Exposes a GET endpoint that passes a gid to the corporate service and returns its combined risk
 * mitigation and strength/weakness result to the caller.
 */
package com.miterex.corporate.riskassessment;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class RiskAssessmentWrapperController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @GetMapping("/risk/assessment/get")
    public RiskAssessmentWrapper get(@RequestParam("gid") String gid){
        RiskAssessmentWrapper riskAssessmentWrapper = new RiskAssessmentWrapper();

        // Any failure, such as an unreachable service or an error status, is printed and
        // swallowed, so the caller gets the empty wrapper created above with both fields null.
        try {
            // gid is passed as a URI variable so it gets encoded
            String endPoint = CORPORATE_BASE_URL + "/api/risk/mitigation/strength/weakness?gid={gid}";
            riskAssessmentWrapper = template.exchange(endPoint, HttpMethod.GET, null, RiskAssessmentWrapper.class, gid).getBody();
        } catch (Exception e){
            e.printStackTrace();
        }

        return riskAssessmentWrapper;
    }

}
