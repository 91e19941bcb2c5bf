/*
 * Relays balance-sheet liabilities requests to the retail API and returns the retail API's
 * Liabilities body to the caller. Before forwarding a save, it sets created or modified audit
 * fields from the authenticated user and sends that user's id as a header. Both reads build an
 * encoded URI and go through the same injected RestTemplate as the save. A failed save is thrown
 * as an exception, while a failed read is logged and turns into null.
 */
package com.miterex.retail.customerinforetail.balanceSheet.Liabilities;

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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/balance-sheet/liabilities")
public class BalanceSheetLiabilitiesController {
    /**
     * Injected from configuration; each endpoint here is built as this value plus an
     * /api/retail/balance-sheet/liabilities path, so a trailing slash in it would give a double
     * slash.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public Liabilities save(@RequestBody Liabilities reqEntity) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/retail/balance-sheet/liabilities/save";
            // Reads the current user from the security context of this request thread. A missing
            // authentication or a principal of another type fails here and ends in the
            // IllegalStateException below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // liabilityId decides the audit stamp: null means a new record that gets createdBy and
            // createdDate, and otherwise only modifiedBy and modifiedDate are set to the current
            // time.
            if (reqEntity.getLiabilityId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is sent as a JSON string built from the stamped entity, so the audit
            // changes above are part of what the retail API receives.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
            return template.exchange(endpoint, HttpMethod.POST, req, Liabilities.class).getBody();

        } catch (Exception e) {
            e.printStackTrace();
            // Wraps every failure, including an error status from the retail API, so the caller
            // sees the save fail instead of receiving null.
            throw new IllegalStateException("Could not save liabilities", e);
        }
    }

    @GetMapping("/get")
    public Liabilities getExpenditure(@RequestParam("cid") String cid) {
        try {
            // For cid "C 7" the request goes to .../liabilities/C%207, since the value is its own
            // encoded path segment.
            java.net.URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/retail/balance-sheet/liabilities")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            Liabilities result = template.exchange(endpoint, HttpMethod.GET, null, Liabilities.class).getBody();
            return result;
        } catch (Exception e) {
            // Read failures are printed and swallowed, so a null result may mean an error rather
            // than a missing record.
            e.printStackTrace();
            return null;
        }
    }

    @GetMapping("/get/applicant-number")
    public Liabilities getExpenditureByApplicantNumber(@RequestParam("cid") String cid, @RequestParam("applicantNumber") Integer applicantNumber) {
        try {
            // Sends cid and applicantNumber as query parameters to the retail API's matching
            // applicant-number path.
            java.net.URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/retail/balance-sheet/liabilities/get/applicant-number")
                    .queryParam("cid", cid)
                    .queryParam("applicantNumber", applicantNumber)
                    .build()
                    .encode()
                    .toUri();
            Liabilities result = template.exchange(endpoint, HttpMethod.GET, null, Liabilities.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
