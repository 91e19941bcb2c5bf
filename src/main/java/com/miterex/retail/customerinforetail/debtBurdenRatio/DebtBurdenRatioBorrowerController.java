/*
 * Proxies debt burden ratio requests to the retail service over HTTP through RestTemplate,
 * building each target from RETAIL_BASE_URL plus a fixed path. Saving stamps audit fields from the
 * logged-in user, then posts the record as JSON with a user-id header and returns the service's
 * decoded reply. The two lookups only forward their parameters. Save propagates failures, while
 * the lookups print them and return null.
 */
package com.miterex.retail.customerinforetail.debtBurdenRatio;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/consumer/debtBurdenRatio")
public class DebtBurdenRatioBorrowerController {

    /**
     * Root of the retail service, resolved from configuration; each method appends its own path to
     * it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public DebtBurdenRatioDto save(@RequestBody DebtBurdenRatioDto reqEntity) {
        try {
            // Requires an authenticated UserPrincipal; a missing authentication or another
            // principal type throws here, and the catch below rethrows it.
            UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/consumer/debtBurdenRatio/save")
                    .queryParam("userId", user.getId())
                    .queryParam("username", user.getUsername())
                    .build().encode().toUri();
            // A present id marks an update, so only modifiedBy and modifiedDate are set; a null id
            // marks a new record and sets createdBy and createdDate instead. The user id is stored
            // as text, for example 42 becomes "42".
            if(reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            // The user id travels twice: as the userId query parameter above and as this user-id
            // header.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
            return template.exchange(endpoint, HttpMethod.POST, req, DebtBurdenRatioDto.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Unchecked exceptions, including RestTemplate's HTTP error exceptions, pass through
            // unchanged; checked ones are wrapped so the method needs no throws clause.
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    @GetMapping("/get")
    public DebtBurdenRatioDto get(@RequestParam("loanId") String loanId) {
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/consumer/debtBurdenRatio")
                    .pathSegment(loanId)
                    .build().encode().toUri();
            DebtBurdenRatioDto result = template.exchange(endpoint, HttpMethod.GET, null, DebtBurdenRatioDto.class).getBody();
            return result;
        } catch (Exception e) {
            // Any failure, including an error status from the retail service, is printed and
            // turned into a null result instead of an error response.
            e.printStackTrace();
        }
        return null;
    }

    @GetMapping("/get/applicant-number")
    public DebtBurdenRatioDto getByApplicantNumber(@RequestParam("cid") String cid, @RequestParam("applicantNumber") Integer applicantNumber) {
        try {
            // cid and applicantNumber go as query parameters, and encode() escapes characters such
            // as spaces in cid.
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/consumer/debtBurdenRatio/get/applicant-number")
                    .queryParam("cid", cid)
                    .queryParam("applicantNumber", applicantNumber)
                    .build().encode().toUri();
            DebtBurdenRatioDto result = template.exchange(endpoint, HttpMethod.GET, null, DebtBurdenRatioDto.class).getBody();
            return result;
        } catch (Exception e) {
            // As in get, errors yield null, so a caller cannot tell a failed call from a reply
            // without a body.
            e.printStackTrace();
        }
        return null;
    }

}
