/*
 * Forwards saves and loan-keyed lookups of WithinDiscretionary records to the retail service at
 * RETAIL_BASE_URL. Save stamps create or modify audit fields from the authenticated UserPrincipal,
 * then POSTs the entity as JSON with a user-id header. Get puts the loan id into the path and
 * returns the remote body. Save rethrows any failure wrapped in an IllegalStateException, while
 * get logs it and returns null.
 */
package com.miterex.retail.customerinforetail.withinDiscretionary;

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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/within/discretionary/power")
public class WithinDiscretionaryController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public WithinDiscretionary save(@RequestBody WithinDiscretionary reqEntity) {
        try {
            // This URL is plain concatenation, so the configured base URL is used exactly as
            // written, with no encoding applied.
            String endpoint = RETAIL_BASE_URL + "/api/within/discretionary/power/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A non-null id means an update, so only the modified fields are set; the created
            // fields pass through as received.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }
            else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set("user-id", String.valueOf(user.getId()));
            // The entity object goes to RestTemplate's converter for JSON serialization, rather
            // than through the JsonHandler string path used by the surroundings controller.
            HttpEntity<WithinDiscretionary> reqHttpEntity = new HttpEntity<>(reqEntity, headers);
            return template.exchange(endpoint, HttpMethod.POST, reqHttpEntity, WithinDiscretionary.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // The original exception is kept as the cause, so the remote HTTP status and message
            // stay in the stack trace.
            throw new IllegalStateException("Saving within discretionary power failed", e);
        }
    }

    @GetMapping("/get")
    public WithinDiscretionary get(@RequestParam("loanId") String loanId) {
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/within/discretionary/power")
                    .pathSegment(loanId)
                    .build()
                    .encode()
                    .toUri();
            WithinDiscretionary result = template
                    .exchange(endpoint, HttpMethod.GET, null, WithinDiscretionary.class)
                    .getBody();
            return result;

        } catch (Exception e) {
            // Errors such as a 404 from the retail service are only printed, and the method then
            // returns null.
            e.printStackTrace();
        }
        return null;
    }

}
