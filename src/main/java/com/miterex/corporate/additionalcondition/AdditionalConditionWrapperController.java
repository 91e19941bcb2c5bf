/*
 * Fetches the stored additional condition for a corporate id from the corporate service and
 * returns it wrapped, printing and swallowing any failure.
 */
package com.miterex.corporate.additionalcondition;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class AdditionalConditionWrapperController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;


    @GetMapping("/additional/condition/get")
    public AdditionalConditionWrapper get(@RequestParam("gid") String gid) {
        AdditionalConditionWrapper additionalConditionWrapper = new AdditionalConditionWrapper();
        try {
            // gid is a URI template variable, so RestTemplate fills it from the trailing argument
            // of exchange and encodes it.
            String endPoint = CORPORATE_BASE_URL + "/api/additional/condition/get" + "?gid={gid}";
            additionalConditionWrapper = template.exchange(endPoint, HttpMethod.GET, null,
                    AdditionalConditionWrapper.class, gid).getBody();
        }
        catch (Exception e) {
            // On any failure the wrapper created above is returned with its DTO still null, so
            // callers see an empty result rather than an error.
            e.printStackTrace();
        }
        return additionalConditionWrapper;
    }
}
