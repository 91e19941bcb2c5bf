/*
 * Fetches SWOT data for a corporate id from the corporate service and returns it inside a
 * SwotWrapper. When the request throws, it falls back to an empty wrapper.
 */
package com.miterex.corporate.swot;

import java.net.URI;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriUtils;

@RestController
public class SwotWrapperController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @GetMapping("/swot/get")
    public SwotWrapper get(@RequestParam("gid") String gid){

        // This wrapper is returned unchanged, with a null swot, if the exchange fails.
        SwotWrapper swotWrapper = new SwotWrapper();
        try {
            // gid is encoded as a query value, e.g. "a b" becomes "a%20b".
            URI endPoint = URI.create(CORPORATE_BASE_URL + "/api/swot/get?gid=" + UriUtils.encodeQueryParam(gid, "UTF-8"));
            swotWrapper = template.exchange(endPoint, HttpMethod.GET, null, SwotWrapper.class).getBody();
        } catch(Exception e){
            e.printStackTrace();
        }
        return swotWrapper;
    }
}
