/*
 * Forwards expenditure requests to the retail service over HTTP and relays its replies unchanged.
 * Each handler builds a URL from the configured retail base URL and calls it through the shared
 * RestTemplate. Before sending the entity as JSON with a user-id header, save stamps audit fields
 * with the authenticated user's id. A failed save is wrapped in a RuntimeException, while each
 * lookup prints the error and returns null.
 */
package com.miterex.retail.customerinforetail.cashFlowAnalysis.expenditure;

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
@RequestMapping("/cash-flow-analysis/expenditure")
public class ExpenditureController {
    /**
     * Prefix for every downstream URL in this controller; each path appended below starts with a
     * slash.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Returns the retail service's response body rather than the mutated request, so a reply
     * without a body yields null.
     */
    @PostMapping("/save")
    public CashFlowExpense save(@RequestBody CashFlowExpense reqEntity){
        try {
            final String endpoint = RETAIL_BASE_URL + "/api/retail/cash-flow-analysis/expenditure/save";
            // Expects an authenticated UserPrincipal; a missing authentication or another
            // principal type fails here and surfaces as the RuntimeException below.
            final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                    .getAuthentication().getPrincipal();
            // A non-null id sets only the modified pair and leaves created fields as the client
            // sent them; a null id sets only the created pair.
            if (reqEntity.getExpenseId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            // The caller's id travels both in the audit fields and as the user-id header.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // jsonHandler serialises the body to a JSON string before the call, instead of leaving
            // that to the RestTemplate's converters.
            HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(reqEntity), header);
            CashFlowExpense result = template.exchange(endpoint, HttpMethod.POST, req, CashFlowExpense.class).getBody();
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            // Unlike the lookups, a failed save propagates, with the original cause attached.
            throw new RuntimeException("Saving expenditure failed", e);
        }
    }

    @GetMapping("/get")
    public CashFlowExpense getExpenditure(@RequestParam("cid") String cid){
        try{
            // Expanding before encoding percent-encodes the cid inside the path, so a cid of A 1
            // is sent as A%201.
            final URI endpoint = UriComponentsBuilder
                    .fromUriString(RETAIL_BASE_URL + "/api/retail/cash-flow-analysis/expenditure/{cid}")
                    .buildAndExpand(cid).encode()
                    .toUri();
            // A GET sends no request entity; any exception from the call is printed and turned
            // into null, so null does not tell a failed call from an empty reply.
            CashFlowExpense result = template.exchange(endpoint, HttpMethod.GET, null, CashFlowExpense.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @GetMapping("/get/applicant-number")
    public CashFlowExpense getExpenditureByApplicantNumber(@RequestParam("cid")String cid, @RequestParam("applicantNumber")Integer applicantNumber){
        try{
            // Both values are placed in the query string and escaped after expansion, so an
            // applicantNumber of 2 becomes applicantNumber=2.
            final URI endpoint = UriComponentsBuilder
                    .fromUriString(RETAIL_BASE_URL + "/api/retail/cash-flow-analysis/expenditure/get/applicant-number" +
                            "?cid={cid}&applicantNumber={applicantNumber}")
                    .buildAndExpand(cid, applicantNumber).encode()
                    .toUri();
            CashFlowExpense result = template.exchange(endpoint, HttpMethod.GET, null, CashFlowExpense.class).getBody();
            return result;
        } catch (Exception e) {
            // As with the cid lookup, errors become null instead of reaching the client.
            e.printStackTrace();
            return null;
        }
    }


}
