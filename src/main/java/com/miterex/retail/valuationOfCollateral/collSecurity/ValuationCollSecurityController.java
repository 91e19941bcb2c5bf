/*
 * Exposes save and fetch endpoints for a loan's collateral-security valuation and forwards each to
 * the remote retail API through RestTemplate. Save stamps the current user into the audit fields
 * and a user-id header, posts JSON, and returns the record the remote service sends back. Fetch
 * encodes the loan id into the path and returns null on failure.
 */
package com.miterex.retail.valuationOfCollateral.collSecurity;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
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
@RequestMapping("/valuation/collateral/security")
public class ValuationCollSecurityController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ValuationCollSecurity save(@RequestBody ValuationCollSecurity reqEntity) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/valuation/collateral/security/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A non-null id marks an existing record, so only the modified fields are set; a new
            // record gets the created fields instead.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set("user-id", String.valueOf(user.getId()));
            HttpEntity<ValuationCollSecurity> reqHttpEntity = new HttpEntity<>(reqEntity, headers);
            return template.exchange(endpoint, HttpMethod.POST, reqHttpEntity, ValuationCollSecurity.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike get, failures here are rethrown wrapped, so the client sees an error instead
            // of a null body.
            throw new IllegalStateException("Saving valuation of collateral security failed", e);
        }
    }

    @GetMapping("/get")
    public ValuationCollSecurity get(@RequestParam("loanId") String loanId) {
        try {
            // A loan id of "." or ".." gets null without any remote call. As a path segment it
            // would be read as the current or parent directory instead of an id.
            if (".".equals(loanId) || "..".equals(loanId)) {
                return null;
            }
            // Encoding keeps characters such as '/' or '?' in the id from splitting the path or
            // starting a query; for example "A/1" becomes "A%2F1".
            String endpoint = RETAIL_BASE_URL + "/api/valuation/collateral/security/" + UriUtils.encodePathSegment(loanId, "UTF-8");
            // URI.create passes the already-encoded string as is, so RestTemplate's template
            // expansion does not encode it a second time.
            ValuationCollSecurity result = template.exchange(URI.create(endpoint), HttpMethod.GET, null, ValuationCollSecurity.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
