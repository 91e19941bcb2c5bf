/*
 * Passes ILC particulars between the client and the corporate service. When the call succeeds, get
 * returns the record for a cid, never null and with a non-null child list. On an exception it
 * returns an empty DTO whose child list is null. Save stamps created fields from the logged-in
 * user, posts the DTO as JSON with a user-id header, and returns the service's boolean.
 */
package com.miterex.corporate.particularsOfConcernedIlcs;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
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
@RequestMapping({"/particularsOfConcernedIlcs"})
public class ParticularsOfConcernedIlcsController {
    // Same configuration property as the FDR controller; each endpoint appends its path to it.
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public ParticularsOfConcernedIlcsDto get(@RequestParam("cid") String cid) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/particularsOfConcernedIlcs/" + cid;
            ParticularsOfConcernedIlcsDto result = template.exchange(endpoint, HttpMethod.GET, null, ParticularsOfConcernedIlcsDto.class).getBody();
            // A null body becomes an empty DTO, so the child-list check below cannot throw.
            if (result == null) {
                result = new ParticularsOfConcernedIlcsDto();
            }
            // An empty list lets callers iterate childList without a null check.
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the result is a new DTO whose childList is still null, unlike on the success
        // path.
        return new ParticularsOfConcernedIlcsDto();
    }

    // Created fields are set on every call, whether or not the DTO already has an id, and child
    // rows are not stamped here.
    @PostMapping("/save")
    public boolean save(@RequestBody ParticularsOfConcernedIlcsDto particularsOfConcernedIlcs) {
        String endpoint = CORPORATE_BASE_URL + "/api/particularsOfConcernedIlcs/save";
        // This is read before the try, so a missing principal, or one that is not a UserPrincipal,
        // throws out of the method instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            particularsOfConcernedIlcs.setCreatedBy(String.valueOf(user.getId()));
            particularsOfConcernedIlcs.setCreatedDate(new Date());

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(particularsOfConcernedIlcs), header);
            // The Boolean body is unboxed. A null body throws inside the try, and the method then
            // returns false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
