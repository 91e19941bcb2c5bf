/*
 * Forwards last-inspection remarks to the corporate API and reads them back. Saving serializes the
 * wrapper's rows, adds a user-id header taken from the security context, and returns the list the
 * remote side sends back. Fetching passes the group id as the cid query value. On failure, save
 * rethrows while fetch returns an empty list.
 */
package com.miterex.corporate.remarklastinspection;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Service
public class RemarksLastInspectionService {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    public List<RemarksLastInspection> save(RemarksOfLastWrapper remarksLastInspection) {
        List<RemarksLastInspection> result = new ArrayList<>();
        try {
            String entryPoint = CORPORATE_BASE_URL + "/api/remarks/inspection/spection/save";

            // The principal is read inside the try, so a missing or differently typed
            // authentication is also wrapped in the IllegalStateException below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // Only the rows list becomes the request body, not the whole wrapper.
            HttpEntity<List<String>> req = new HttpEntity(this.jsonHandler.convertToJSON(remarksLastInspection.getRows()), header);


            result = template.exchange(entryPoint, HttpMethod.POST, req,
                    new ParameterizedTypeReference<List<RemarksLastInspection>>() {
                    }).getBody();

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing with the cause makes a failed save reach the caller instead of returning
            // the empty list.
            throw new IllegalStateException("Failed to save remarks of last inspection", e);
        }
        return result;
    }


    public List<RemarksLastInspection> get(@RequestParam("gid") String gid) {
        String endPoint = CORPORATE_BASE_URL+"/api/remarks/inspection/spection/get?cid={cid}";
        List<RemarksLastInspection> remarksLastInspections = new ArrayList<>();
        try {
           remarksLastInspections = template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<RemarksLastInspection>>() {
                    }, gid).getBody();
        } catch (Exception e) {
            // Errors are only printed; the caller receives the empty list set up above.
            e.printStackTrace();
        }
        return remarksLastInspections;
    }
}
