/*
 * Relays income requests for a cash-flow analysis to the retail service and returns its replies.
 * Each handler appends a fixed path to the configured base URL and calls it with the shared
 * RestTemplate. Save records who changed the entity and when, sends it as JSON with a user-id
 * header, and wraps any failure in an IllegalStateException. Both lookups print errors and answer
 * null.
 */
package com.miterex.retail.customerinforetail.cashFlowAnalysis.income;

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
@RequestMapping("/cash-flow-analysis/income")
public class IncomeController {
    /**
     * Base for every remote URL here; the appended paths begin with a slash.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The result is the downstream response body, not the request that was modified, so an empty
     * reply returns null.
     */
    @PostMapping("/save")
    public IncomeDto save(@RequestBody IncomeDto reqEntity){
        try {
            // Posts to save_cash, unlike the expenditure controller, which posts to save.
            final String endpoint = RETAIL_BASE_URL + "/api/retail/cash-flow-analysis/income/save_cash";
            // Fails when there is no authentication or the principal is not a UserPrincipal, and
            // that failure is rethrown below.
            final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                    .getAuthentication().getPrincipal();
            // A null incomeId means a new record and gets created fields; otherwise only the
            // modified fields are set, leaving the created pair as sent.
            if (reqEntity.getIncomeId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The DTO is turned into a JSON string by jsonHandler and sent with the user-id header
            // built above.
            HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(reqEntity), header);
            IncomeDto result = template.exchange(endpoint, HttpMethod.POST, req, IncomeDto.class).getBody();
            return result;
        }catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Saving income data failed", e);
        }
    }

    @GetMapping("/get")
    public IncomeDto getIncome(@RequestParam("cid")String cid){
        try{
            // The cid is expanded into the path and then percent-encoded, so a space in it is sent
            // as %20.
            final URI endpoint = UriComponentsBuilder
                    .fromUriString(RETAIL_BASE_URL + "/api/retail/cash-flow-analysis/income/{cid}")
                    .buildAndExpand(cid).encode()
                    .toUri();
            // Any exception, from the call or from URI building, is printed and yields null.
            IncomeDto result = template.exchange(endpoint, HttpMethod.GET, null, IncomeDto.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @GetMapping("/get/applicant-number")
    public IncomeDto getIncomeByApplicantNumber(@RequestParam("cid")String cid, @RequestParam("applicantNumber") Integer applicantNumber){
        try{
            // cid and applicantNumber fill the query placeholders in order and are escaped after
            // expansion.
            final URI endpoint = UriComponentsBuilder
                    .fromUriString(RETAIL_BASE_URL + "/api/retail/cash-flow-analysis/income/get/applicant-number?cid={cid}&applicantNumber={applicantNumber}")
                    .buildAndExpand(cid, applicantNumber).encode()
                    .toUri();
            IncomeDto result = template.exchange(endpoint, HttpMethod.GET, null, IncomeDto.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
