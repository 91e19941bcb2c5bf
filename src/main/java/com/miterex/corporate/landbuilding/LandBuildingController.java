/*
 * Exposes three endpoints under /land/building that relay each request to the corporate service at
 * the configured base URL through the shared RestTemplate. save stamps the caller's id and the
 * current time onto the record before posting it as JSON. get and count forward the gid value and
 * return the remote body. save and get catch errors and return a default, while count lets them
 * propagate.
 */
package com.miterex.corporate.landbuilding;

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
@RequestMapping("/land/building")
public class LandBuildingController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public boolean save(@RequestBody LandBuilding landBuilding) {
        String endpoint = CORPORATE_BASE_URL + "/api/land/building/save";

        try {
            // Needs an authenticated request whose principal is a UserPrincipal; if not, the
            // exception is caught below and save returns false.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            landBuilding.setCreatedBy(String.valueOf(user.getId()));
            landBuilding.setCreatedDate(new Date());

            // The same user id goes into the body's createdBy and into a user-id header on the
            // outgoing call.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(landBuilding), header);
            // Unboxing the Boolean body means an empty response throws NullPointerException, which
            // the catch turns into false.
            boolean result = template
                    .exchange(endpoint, HttpMethod.POST, req, Boolean.class)
                    .getBody();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @GetMapping("/get")
    public LandBuilding get(@RequestParam("gid") String gid) {
        // gid is passed as a template variable so it gets encoded
        String endPoint = CORPORATE_BASE_URL + "/api/land/building/get?gid={gid}";
        // Returned only when the exchange throws, so callers then get a LandBuilding with null
        // fields instead of an error.
        LandBuilding landBuilding = new LandBuilding();

        try {
            landBuilding = template
                    .exchange(endPoint, HttpMethod.GET, null, LandBuilding.class, gid)
                    .getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return landBuilding;
    }

    @GetMapping("/count")
    public LandingBuildingCount getCount(@RequestParam("gid") String gid){
        String endPoint = CORPORATE_BASE_URL+"/api/land/building/count?gid={gid}";
        // Without a try block, a failed exchange propagates out of this handler instead of
        // yielding a default.
        LandingBuildingCount landingBuildingCount = template.exchange(endPoint, HttpMethod.GET, null, LandingBuildingCount.class, gid)
                .getBody();
        System.out.println("landing building count : "+landingBuildingCount);
        return landingBuildingCount;
    }
}
