/*
 * Exposes two REST endpoints that pass contact point verification reports to a remote retail
 * service instead of storing them here. Save takes the logged-in user from the Spring Security
 * context and sets the created or modified audit fields, depending on whether the report has an
 * id. It then serialises the report to JSON with a user-id header and POSTs it. Get parses a loan
 * id and fetches the matching report with a GET request. Both endpoints build their URLs from the
 * configured retail base URL.
 */
package com.miterex.retail.customerinforetail.contactPointVerificationReport;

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
@RequestMapping(value = "/contact/point/verification/report")
public class ContactPointVerificationReportController {

    /**
     * Read from configuration, and each endpoint path is appended to it directly, so a trailing
     * slash here would give a double slash.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public ContactPointVerificationReport save(@RequestBody ContactPointVerificationReport reqEntity) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/contact/point/verification/report/save";

            // Expects an authenticated request whose principal is a UserPrincipal; otherwise the
            // cast or a null access throws, and the handler below rethrows it.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(reqEntity), header);

            return template.exchange(endpoint, HttpMethod.POST, req, ContactPointVerificationReport.class).getBody();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an HTTP error from the remote service, reaches the caller
            // wrapped as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @GetMapping(value = "/get")
    public ContactPointVerificationReport get(@RequestParam(value = "loanGenId") String loanGenId) {
        try {
            // Trimming before parsing accepts padded ids, so " 42 " becomes 42, while "abc" throws
            // NumberFormatException.
            String endpoint = RETAIL_BASE_URL + "/api/contact/point/verification/report/" + Long.parseLong(loanGenId.trim());
            ContactPointVerificationReport result = template.exchange(endpoint, HttpMethod.GET, null, ContactPointVerificationReport.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike save, get swallows failures, so the caller receives null.
        return null;
    }

}
