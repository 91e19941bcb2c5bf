/*
 * Forwards requests on this controller's paths to the corporate service at CORPORATE_BASE_URL
 * through one shared RestTemplate. save stamps the record with the authenticated user's id and the
 * current time, serialises it to JSON and posts it with a user-id header, then returns the remote
 * boolean. The three GET handlers pass the gid query value through as a URI template variable. On
 * any failure they print the exception and return a fresh empty object instead.
 */
package com.miterex.corporate.total_additional_comfort;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/total/additional/comfort")
public class TotalAdditionalComfortController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @PostMapping("/save")
    public boolean save(@RequestBody TotalAdditionalComfort totalAdditionalComfort) {
        String endPoint = CORPORATE_BASE_URL + "/api/total/additional/comfort/save";
        // The principal must be a UserPrincipal, so an unauthenticated request or a different
        // principal type fails here before anything is sent upstream.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The same user id goes out twice: as the user-id header here and as createdBy in the JSON
        // body.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Any createdBy or createdDate the client sent is overwritten, so the caller cannot choose
        // them.
        totalAdditionalComfort.setCreatedBy(String.valueOf(user.getId()));
        totalAdditionalComfort.setCreatedDate(new Date());
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(totalAdditionalComfort), header);
        // There is no try/catch here, so a RestTemplate error propagates to the caller instead of
        // becoming false. Under the default error handler that includes a 4xx or 5xx response.
        boolean result = template.exchange(endPoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    @GetMapping("/get")
    public TotalAdditionalComfort get(@RequestParam("gid") String gid) {
        // RestTemplate's URI template expansion fills {gid} from the gid argument and encodes it,
        // so a value such as "a b" is sent encoded rather than spliced raw into the URL.
        String endPoint = CORPORATE_BASE_URL + "/api/total/additional/comfort/get?gid={gid}";
        // The caller gets this empty instance if the exchange throws, and every field, id
        // included, is then null.
        TotalAdditionalComfort totalAdditionalComfort = new TotalAdditionalComfort();
        try {
            totalAdditionalComfort = template.
                    exchange(endPoint, HttpMethod.GET, null, TotalAdditionalComfort.class, gid).getBody();
        } catch (Exception e) {
            // The failure is only printed. The client still receives a normal response carrying
            // the empty default from above.
            e.printStackTrace();
        }
        return totalAdditionalComfort;
    }

    @GetMapping("/count")
    public TotalAdditionalComfortCount count(@RequestParam("gid") String gid) {
        String endPoint = CORPORATE_BASE_URL + "/api/total/additional/comfort/count?gid={gid}";
        // This follows the same fallback as get: on any exception the client receives a count
        // whose existing and further are both null.
        TotalAdditionalComfortCount totalAdditionalComfortCount = new TotalAdditionalComfortCount();
        try {
            totalAdditionalComfortCount = template.
                    exchange(endPoint, HttpMethod.GET, null, TotalAdditionalComfortCount.class, gid).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalAdditionalComfortCount;
    }

    @GetMapping("/get-total")
    public TotalAdditionalComfort getTotal(@RequestParam("gid") String gid) {
        // This calls the same upstream get endpoint as get, so both handlers return the same
        // record shape for a given gid.
        String total_additional_comfort = CORPORATE_BASE_URL + "/api/total/additional/comfort/get?gid={gid}";
        TotalAdditionalComfort totalAdditionalComfort = new TotalAdditionalComfort();
        try {
            totalAdditionalComfort = template.
                    exchange(total_additional_comfort, HttpMethod.GET, null, TotalAdditionalComfort.class, gid).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalAdditionalComfort;
    }

}
