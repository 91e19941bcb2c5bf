/*
 * Passes the including-financial-obligation screen through to the retail API service. save stamps
 * audit fields on each parent and child with the authenticated user's id, serialises the wrapper
 * to JSON and POSTs it with a user-id header. get forwards a loan id as a path variable and
 * returns the service's wrapper. Both calls share the injected RestTemplate and the configured
 * base URL.
 */
package com.miterex.retail.valuationOfCollateral.includingFinancialObligation;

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

@RequestMapping("/retail/including/financial/obligation")
@RestController
public class IncludingFinancialObligationController {

    /**
     * Base address of the retail API service, resolved from configuration; both endpoints append
     * their own path to it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public IncludingFinancialObligationWrapper save(@RequestBody IncludingFinancialObligationWrapper req) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/including/financial/obligation/save";
            // The principal is cast to UserPrincipal, so a request authenticated with another
            // principal type throws ClassCastException, which the catch below rewraps.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            for (IncludingFinancialObligation dto : req.getIncludingFinancialObligationList()) {
                // A null parent id marks a new record, so the parent and every child get creation
                // stamps. Otherwise all children get modification stamps, even a child newly added
                // to an existing parent.
                if (dto.getId() == null) {
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(user.getId()));
                    for (IncludingFinancialObligationChild child : dto.getChildList()) {
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(user.getId()));
                    }
                } else {
                    dto.setModifiedBy(String.valueOf(user.getId()));
                    dto.setModifiedDate(new Date());
                    for (IncludingFinancialObligationChild child : dto.getChildList()) {
                        child.setModifiedDate(new Date());
                        child.setModifiedBy(String.valueOf(user.getId()));
                    }
                }
            }
            // The header built by JsonHandler carries the same user id that was stamped into the
            // records.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> requestEntity = new HttpEntity<String>(JsonHandler.convertToJSON(req), header);
            return this.template.exchange(endpoint, HttpMethod.POST, requestEntity, IncludingFinancialObligationWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null obligation or child list or an HTTP error from the
            // service, surfaces as IllegalStateException with the cause kept.
            throw new IllegalStateException("Saving including financial obligation failed", e);
        }
    }

    @GetMapping("/get")
    public IncludingFinancialObligationWrapper get(@RequestParam("loanId") String loanId) {
        try {
            // loanId is passed as a URI variable so it is encoded as a single path segment
            String endpoint = RETAIL_BASE_URL + "/api/including/financial/obligation/{loanId}";
            return this.template.exchange(endpoint, HttpMethod.GET, null, IncludingFinancialObligationWrapper.class, loanId).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Any error, including a not-found or server response, yields null, so callers cannot
            // tell a failure from an empty body.
            return null;
        }
    }
}
