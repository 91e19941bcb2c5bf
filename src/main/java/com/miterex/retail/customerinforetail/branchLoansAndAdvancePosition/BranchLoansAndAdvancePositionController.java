/*
 * Relays a branch's loans and advances position between callers and the retail service over REST
 * through one shared RestTemplate. get reads the position for a cid, and save posts it stamped
 * with the signed-in user's id. Both build their URLs from the configured retail base URL.
 * Failures inside each try block are printed and become an empty DTO or false.
 */
package com.miterex.retail.customerinforetail.branchLoansAndAdvancePosition;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
import org.springframework.web.util.UriUtils;

@RestController
@RequestMapping(value = "/branch_loans_advance_position")
public class BranchLoansAndAdvancePositionController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public BranchLoansAndAdvancePositionDto get(@RequestParam("cid") String cid) {
        try {
            // Encoding keeps the cid as one path segment; for example "a/b" becomes "a%2Fb", and a
            // space no longer makes URI.create throw.
            URI endpoint = URI.create(RETAIL_BASE_URL + "/api/branch_loans_advance_position/" + UriUtils.encodePathSegment(cid, "UTF-8"));
            // The null request entity sends no body and no user-id header.
            BranchLoansAndAdvancePositionDto result = template.exchange(endpoint, HttpMethod.GET, null, BranchLoansAndAdvancePositionDto.class).getBody();
            // Replacing a null body and a null childList lets callers iterate childList without
            // null checks.
            if (result == null) {
                result = new BranchLoansAndAdvancePositionDto();
            }
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback DTO still has a null childList, unlike the success path.
            return new BranchLoansAndAdvancePositionDto();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody BranchLoansAndAdvancePositionDto branchLoansAndAdvancePosition) {
        String endpoint = RETAIL_BASE_URL + "/api/branch_loans_advance_position/save";
        // The principal is cast outside the try block, so a missing authentication or a different
        // principal type throws instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            // Any client-supplied creator and creation date are overwritten on every save.
            branchLoansAndAdvancePosition.setCreatedBy(String.valueOf(user.getId()));
            branchLoansAndAdvancePosition.setCreatedDate(new Date());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(branchLoansAndAdvancePosition), header);
            // A null Boolean body fails on unboxing, and the catch block then returns false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
