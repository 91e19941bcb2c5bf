/*
 * Forwards requests about a customer's existing liabilities to a remote retail service through
 * RestTemplate and hands its answers back to the caller. Both read endpoints take a cid and query
 * the service, either with the cid as a path segment or with cid and applicant number as query
 * parameters. They then replace a null body or null child list, so the caller gets an empty list.
 * Saving stamps audit fields from the logged-in user and posts the JSON with a user-id header. The
 * summation endpoint fetches the same record again and adds up two comma-formatted amount columns
 * across its child rows.
 */
package com.miterex.retail.customerinforetail.informationRegardingExistingLiabilities;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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
@RequestMapping("/informationRegardingExistingLiabilities")
public class InformationRegardingExistingLiabilitiesController {

    /**
     * Base URL of the retail service, injected from configuration; every endpoint below is built
     * by appending a path to it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Never returns null: a null body and a null child list are replaced, and on any failure a
     * fresh DTO is returned, whose childList is then still null.
     */
    @GetMapping("/get")
    public InformationRegardingExistingLiabilitiesDto get(@RequestParam("cid") String cid) {
        try {
            // The cid becomes its own path segment and is percent-encoded by encode(), e.g. cid 42
            // gives base/api/retail/informationRegardingExistingLiabilities/42.
            URI endpoint = UriComponentsBuilder.fromUriString(this.RETAIL_BASE_URL)
                    .path("/api/retail/informationRegardingExistingLiabilities")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            InformationRegardingExistingLiabilitiesDto result = this.template.exchange(endpoint, HttpMethod.GET, null, InformationRegardingExistingLiabilitiesDto.class).getBody();
            // An empty response body arrives as null and is swapped for a blank DTO so the caller
            // can still read its fields.
            if (result == null) {
                result = new InformationRegardingExistingLiabilitiesDto();
            }
            // Normalised to an empty list so client code can iterate without a null check.
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            // Any error, including a non-2xx status that RestTemplate raises as an exception, is
            // only printed, and control falls through to the blank fallback below.
            e.printStackTrace();
        }
        return new InformationRegardingExistingLiabilitiesDto();
    }

    /**
     * Works like get, but the remote lookup is narrowed by applicantNumber and both values travel
     * as query parameters, e.g. ?cid=42&applicantNumber=2.
     */
    @GetMapping("/get/applicant-number")
    public InformationRegardingExistingLiabilitiesDto getByApplicantNumber(@RequestParam("cid") String cid, @RequestParam("applicantNumber") int applicantNumber) {
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(this.RETAIL_BASE_URL)
                    .path("/api/retail/informationRegardingExistingLiabilities/get/applicant-number")
                    .queryParam("cid", cid)
                    .queryParam("applicantNumber", applicantNumber)
                    .build()
                    .encode()
                    .toUri();

            InformationRegardingExistingLiabilitiesDto result = this.template.exchange(endpoint,
                    HttpMethod.GET,
                    null,
                    InformationRegardingExistingLiabilitiesDto.class)
                    .getBody();
            if (result == null) {
                result = new InformationRegardingExistingLiabilitiesDto();
            }
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return new InformationRegardingExistingLiabilitiesDto();
    }

    /**
     * Returns the remote service's Boolean verdict, or false when anything inside the try fails.
     */
    @PostMapping({"/save"})
    public boolean save(@RequestBody InformationRegardingExistingLiabilitiesDto existingLiabilitiesDto) {
        String endpoint = this.RETAIL_BASE_URL + "/api/retail/informationRegardingExistingLiabilities/save";

        // Read outside the try, so a missing authentication or a principal of another type
        // propagates as an exception instead of yielding false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        try {
            // A null childList throws here and is caught below, so the save returns false without
            // calling the service.
            for (InformationRegardingExistingLiabilitiesChildDto child : existingLiabilitiesDto.getChildList()) {
                // A child without an id gets created stamps; one with an id gets modified stamps,
                // and its created values stay as the client sent them.
                if (child.getId() == null) {
                    child.setCreatedBy(String.valueOf(user.getId()));
                    child.setCreatedDate(new Date());
                } else {
                    child.setModifiedBy(String.valueOf(user.getId()));
                    child.setModifiedDate(new Date());
                }
            }
            // The parent is stamped as created on every save, whether or not it already has stored
            // data.
            existingLiabilitiesDto.setCreatedBy(String.valueOf(user.getId()));
            existingLiabilitiesDto.setCreatedDate(new Date());


            // The acting user's id is also sent as a user-id header alongside the JSON body.
            HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(this.jsonHandler.convertToJSON(existingLiabilitiesDto), header);

            Boolean result = this.template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            // A null body fails when unboxed to boolean; that exception is caught below, so it
            // also ends as false.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Totals the loan amount and present outstanding columns across all child rows of the cid's
     * record and returns both as strings.
     */
    @GetMapping("/get/merged-summation")
    public Map<String, String> getMergedSummation(@RequestParam("cid") String cid) {
        double sumOfLoanAmount = 0;
        double sumOfPresentOutstanding = 0;

        try {
            URI endpoint = UriComponentsBuilder.fromUriString(this.RETAIL_BASE_URL)
                    .path("/api/retail/informationRegardingExistingLiabilities")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();

            InformationRegardingExistingLiabilitiesDto result = this.template.exchange(endpoint, HttpMethod.GET, null, InformationRegardingExistingLiabilitiesDto.class).getBody();

            if (result != null) {
                // No record or no child rows leaves both sums at 0.0.
                if (result.getChildList() != null && !result.getChildList().isEmpty()) {
                    sumOfLoanAmount = result.getChildList()
                            .stream()
                            .mapToDouble(o -> {
                                // Blank or missing amounts count as zero rather than failing the
                                // parse.
                                if (o.getAmountOfLoan() == null || o.getAmountOfLoan().trim().isEmpty()) {
                                    return 0d;
                                }
                                //Strip thousands separators before parsing
                                String cleanedAmountOfLoan = o.getAmountOfLoan().trim().replaceAll(",", "");
                                // E.g. " 1,250.50 " is trimmed and loses its comma to become
                                // 1250.5; a value such as 12abc throws NumberFormatException,
                                // which is caught below.
                                return Double.parseDouble(cleanedAmountOfLoan);
                            })
                            .sum();

                    // Same rule for present outstanding: blanks count as zero and commas are
                    // removed, so rows "2,000" and "" sum to 2000.0.
                    sumOfPresentOutstanding = result.getChildList()
                            .stream()
                            .mapToDouble(o -> {
                                //Strip thousands separators before parsing
                                if (o.getPresentOutstanding() == null || o.getPresentOutstanding().trim().isEmpty()) {
                                    return 0d;
                                }
                                String cleanedPresentOutstanding = o.getPresentOutstanding().trim().replaceAll(",", "");
                                return Double.parseDouble(cleanedPresentOutstanding);
                            })
                            .sum();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the read endpoints, failures here are rethrown rather than hidden behind zero
            // totals.
            throw new IllegalStateException("Unable to compute liability summation", e);
        }

        Map<String, String> resMap = new HashMap<>();
        // String.valueOf keeps the double form, so 1250.5 plus 2000 is sent as "3250.5", and
        // totals of ten million or more come out in exponent form such as "1.0E7".
        resMap.put("sumOfLoanAmount", String.valueOf(sumOfLoanAmount));
        resMap.put("sumOfPresentOutstanding", String.valueOf(sumOfPresentOutstanding));
        return resMap;
    }
}
