/*
 * Fetches the inspection record for a corporate id from the corporate service and returns it
 * wrapped in an InspectionWrapper. Errors are printed and swallowed.
 */
package com.miterex.corporate.inspection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class InspectionWrapperController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @GetMapping("/inspection/get")
    public InspectionWrapper get(@RequestParam("gid") String gid){
        InspectionWrapper inspectionWrapper = new InspectionWrapper();
        try{
            String endPoint = CORPORATE_BASE_URL + "/api/inspection/get?gid={gid}";
            // RestTemplate expands gid into the {gid} placeholder and URL-encodes it, so the raw
            // parameter is never concatenated into the URL.
            ResponseEntity<InspectionWrapper> response = template.exchange(endPoint, HttpMethod.GET, null, InspectionWrapper.class, gid);

            // A response without a body replaces the default wrapper with null.
            inspectionWrapper = response.getBody();

        }catch (Exception ex){
            // On any failure the empty wrapper from the start of the method is returned, so the
            // caller receives an object whose inspectionDto is null instead of an error.
            ex.printStackTrace();
        }

        return inspectionWrapper;
    }
}
