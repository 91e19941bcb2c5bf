/*
 * Forwards non-service-holder information between clients and the retail API under
 * /api/retail/informationNonServiceHolder, through the shared RestTemplate. save stamps audit
 * fields from the authenticated UserPrincipal and posts the object as JSON with a user-id header.
 * The two lookups fetch one record, either by a cid path segment or by customer id and applicant
 * number.
 */
package com.miterex.retail.customerinforetail.informationNonServiceHolder;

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
@RequestMapping(value = "/informationNonServiceHolder")
public class InformationNonServiceHolderController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public InformationNonServiceHolderDto save(@RequestBody InformationNonServiceHolderDto reqEntity)
    {
        InformationNonServiceHolderDto response = null;
        try {
            String endpoint = RETAIL_BASE_URL + "/api/retail/informationNonServiceHolder/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A null id marks a new record, so the created fields are set, and an existing id gets
            // the modified fields instead. Unlike the borrower-property save, no user name is
            // copied onto the object.
            if (reqEntity.getId() == null )
            {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            else
            {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
            response = template.exchange(endpoint, HttpMethod.POST, req, InformationNonServiceHolderDto.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from a missing or non-UserPrincipal principal to an error reply from
            // the retail API, reaches the caller as IllegalStateException wrapping the cause.
            throw new IllegalStateException("Failed to save information non service holder", e);
        }
        return response;
    }

    @GetMapping("/get")
    public InformationNonServiceHolderDto getBackGroundOfPropose(@RequestParam("cid") String cid)
    {
        InformationNonServiceHolderDto result = null;
        // A "." or ".." path segment would be resolved as a directory step and change which retail
        // path is called, so both are refused before the URI is built.
        if (".".equals(cid) || "..".equals(cid)) {
            throw new IllegalArgumentException("Invalid cid");
        }
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/retail/informationNonServiceHolder")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            result = template.exchange(endpoint, HttpMethod.GET, null, InformationNonServiceHolderDto.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // After a failed call the caller receives null rather than an error.
            return result;
        }
        return result;
    }

    @GetMapping(value = "/customer-id/applicant-number")
    public InformationNonServiceHolderDto getByCustomerIdAndApplicantNumber(@RequestParam("cusId") Long customerId,
                                                                                                @RequestParam("applicantNum")Long applicantNum)
    {
        // Both values are appended as plain text, so cusId 7 and applicantNum 2 give
        // "...?cusId=7&applicantNum=2". Because both are Long, the text holds only digits and an
        // optional minus sign.
        String url = RETAIL_BASE_URL + "/api/retail/informationNonServiceHolder/customer-id/applicant-number?cusId="+ customerId + "&applicantNum="+applicantNum;
        // There is no try block here, so a RestTemplate error such as a 404 from the retail API
        // goes on to the caller instead of becoming null.
        return template.exchange(url, HttpMethod.GET, null, InformationNonServiceHolderDto.class).getBody();
    }
}
