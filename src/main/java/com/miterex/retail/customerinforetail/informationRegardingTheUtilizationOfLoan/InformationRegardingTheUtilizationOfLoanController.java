/*
 * Passes a customer's utilization-of-loan record between the client and the remote retail service.
 * Saving stamps created or modified audit fields from the logged-in user, posts the JSON with a
 * user-id header and returns the record the service sends back. Reading fetches by cid, sent as a
 * path segment.
 */
package com.miterex.retail.customerinforetail.informationRegardingTheUtilizationOfLoan;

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
@RequestMapping({"/informationRegardingTheUtilizationOfLoan"})
public class InformationRegardingTheUtilizationOfLoanController {

    // Same retail base URL property as the liabilities controller; the paths below are appended to
    // it.
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    // The principal lookup sits inside the try, so a missing authentication is wrapped in the
    // IllegalStateException just like a remote error.
    @PostMapping({"/save"})
    public InformationRegardingTheUtilizationOfLoanDto save(@RequestBody InformationRegardingTheUtilizationOfLoanDto reqEntity) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/retail/informationRegardingTheUtilizationOfLoan/save";

            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A null id marks a new record and gets created stamps; otherwise modified stamps are
            // set and the created values stay as the client sent them.
            if (reqEntity.getId() == null) {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            } else {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }

            HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(this.jsonHandler.convertToJSON(reqEntity), header);

            // The service's returned DTO is passed through unchanged and is null if the response
            // body is empty.
            return this.template.exchange(endpoint, HttpMethod.POST, req, InformationRegardingTheUtilizationOfLoanDto.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures reach the caller instead of being swallowed, unlike the get endpoint below.
            throw new IllegalStateException("Saving information regarding the utilization of loan failed", e);
        }
    }

    // Returns null both when the service sends no body and when the call fails, so callers must
    // check for null.
    @GetMapping({"/get"})
    public InformationRegardingTheUtilizationOfLoanDto getInformationRegardingTheUtilizationOfLoan(@RequestParam("cid") String cid) {
        try {
            // The cid is appended as one percent-encoded path segment, e.g. cid 7 yields
            // base/api/retail/informationRegardingTheUtilizationOfLoan/7.
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/retail/informationRegardingTheUtilizationOfLoan")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            InformationRegardingTheUtilizationOfLoanDto result = template.exchange(endpoint, HttpMethod.GET, null, InformationRegardingTheUtilizationOfLoanDto.class)
                    .getBody();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
