/*
 * Proxies commission-and-validity records to the retail service. Save stamps the caller as creator
 * and POSTs the object as JSON with a user-id header. Get passes cid as a query parameter to the
 * retail list path and decodes the reply as a single object. Neither method catches exceptions, so
 * authentication, cast and HTTP errors reach Spring's error handling instead of producing null.
 */
package com.miterex.retail.customerinforetail.commissionAndValidityPeriod;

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
@RequestMapping("/commission_and_validity_period")
public class CommissionAndValidityPeriodController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public CommissionAndValidityPeriod save(@RequestBody CommissionAndValidityPeriod commissionAndValidityPeriod) {

        String endpoint = RETAIL_BASE_URL + "/api/commission_and_validity_period/save";

        // Requires an authenticated UserPrincipal; with no catch in this method, a missing
        // authentication or another principal type fails the request directly.
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // The creation fields are set on every save, even when the object already carries an id;
        // the modified fields are never set here.
        commissionAndValidityPeriod.setCreatedBy(String.valueOf(user.getId()));
        commissionAndValidityPeriod.setCreatedDate(new Date());

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("user-id", String.valueOf(user.getId()));
        HttpEntity<CommissionAndValidityPeriod> reqHttpEntity = new HttpEntity<CommissionAndValidityPeriod>(commissionAndValidityPeriod, headers);
        // The body may be null if the retail service responds without content.
        CommissionAndValidityPeriod result = template.exchange(endpoint, HttpMethod.POST, reqHttpEntity, CommissionAndValidityPeriod.class).getBody();

        return result;
    }

    @GetMapping(value = "/get")
    public CommissionAndValidityPeriod getSwotAnalysis(@RequestParam("cid") String cid) {

        // Calls the /list path with cid as a query parameter; for example, cid C1 gives
        // .../commission_and_validity_period/list?cid=C1, and the reply is bound to one
        // CommissionAndValidityPeriod.
        URI endpoint = UriComponentsBuilder
                .fromUriString(RETAIL_BASE_URL + "/api/commission_and_validity_period/list")
                .queryParam("cid", "{cid}")
                .buildAndExpand(cid).encode().toUri();

        CommissionAndValidityPeriod result = template.exchange(endpoint, HttpMethod.GET, null, CommissionAndValidityPeriod.class).getBody();
        return result;
    }
}
