/*
 * Fetches a corporate's risk-and-mitigation entry from the corporate module and returns it in a
 * wrapper. Any failure is printed and turned into an empty wrapper rather than an error response.
 */
package com.miterex.corporate.riskAndMitigation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

@RestController
public class RiskAndMitigationWrapperController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @GetMapping("/risk/and/mitigation/get")
    public RiskAndMitigationWrapper get(@RequestParam("gid") String gid){
        // This default is returned when the call throws, with riskAndMitigation left null.
        RiskAndMitigationWrapper wrapper = new RiskAndMitigationWrapper();
        try {
            // The gid is expanded into the template and then encoded as a query value, so "1&x=2"
            // becomes gid=1%26x%3D2 instead of adding a parameter.
            URI endPoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/risk/and/mitigation/get")
                    .queryParam("gid", "{gid}")
                    .buildAndExpand(gid)
                    .encode()
                    .toUri();
            // The response body replaces the default wrapper, so an empty body yields null rather
            // than an empty wrapper.
            wrapper = template.exchange(endPoint, HttpMethod.GET, null, RiskAndMitigationWrapper.class).getBody();
        } catch(Exception e){
            e.printStackTrace();
        }
        return  wrapper;
    }
}
