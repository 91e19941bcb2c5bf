/*
 * Forwards primary valuation saves and lookups to the retail API service. save stamps the record
 * with the authenticated user's id and the current time, then POSTs the entity as JSON through the
 * shared RestTemplate. get fetches by loan id and returns the service's response body.
 */
package com.miterex.retail.valuationOfCollateral.primary;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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

@RequestMapping("/valuation/primary")
@RestController
public class ValuationPrimaryController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ValuationPrimary save(@RequestBody ValuationPrimary reqEntity) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/valuation/primary/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // An existing id means an update, so only modifiedBy and modifiedDate are set; the
            // created fields keep whatever the client sent.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }

            HttpHeaders headers = new HttpHeaders();
            // Here the entity is serialised by RestTemplate's message converters rather than
            // JsonHandler, so the JSON content type is set explicitly.
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set("user-id", String.valueOf(user.getId()));
            HttpEntity<ValuationPrimary> reqHttpEntity = new HttpEntity<>(reqEntity, headers);

            return this.template.exchange(endpoint, HttpMethod.POST, reqHttpEntity, ValuationPrimary.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Errors propagate wrapped in RuntimeException, such as a principal that is not a
            // UserPrincipal or an HTTP error response.
            throw new RuntimeException(e);
        }
    }

    @GetMapping("/get")
    public ValuationPrimary get(@RequestParam("loanId") String loanId) {
        try {
            // loanId is passed as a URI variable so it is encoded as a single path segment
            String endpoint = RETAIL_BASE_URL + "/api/valuation/primary/{loanId}";
            ValuationPrimary result = this.template.exchange(endpoint, HttpMethod.GET, null, ValuationPrimary.class, loanId).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, the same as an empty response body would.
            return null;
        }
    }

}
