/*
 * Relays a secured/unsecured card report query from the logged-in user to the card service and
 * returns the rows under the key "resList" in a map. The request body is serialized to JSON and
 * posted with a user-id header taken from the security context. Whatever goes wrong downstream,
 * the caller receives status 200 with a list that may be empty. A private helper can build
 * synthetic rows shaped from the same request.
 */
package com.miterex.report.securedUnsecuredReport;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/report/secured-unsecured")
public class SecuredUnsecuredCardReportController {
    /**
     * Resolved from configuration at startup; the fixed report path is appended to it on each
     * call.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private JsonHandler handler;

    @Autowired
    private RestTemplate template;



    // Forwards the report request to the card service on behalf of the current user
    @PostMapping(value = "/find")
    public ResponseEntity<Map<String, Object>> findSecuredUnsecuredCardReport(@RequestBody SecuredUnsecuredReportReq request) {
        Map<String, Object> resMap = new HashMap<>();

        String apiEndpoint = CARD_BASE_URL + "/api/card/report/secured-unsecured/find";

        // The cast requires the authenticated principal to be a UserPrincipal; any other principal
        // type fails here, before the downstream call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(request), header);

        List<SecuredUnsecuredCardReportDto> apiRes = new ArrayList<>();

        try {

            // The anonymous type reference keeps the List element type at runtime, so the JSON
            // array binds to report DTOs rather than generic maps.
            apiRes = this.template.exchange(apiEndpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<SecuredUnsecuredCardReportDto>>() {}).getBody();
        } catch (Exception e) {
            // On any failure the exception is only printed, and apiRes keeps the empty list
            // created above, so the endpoint still answers 200.
            e.printStackTrace();
        }

        // A successful call can still return no body; replacing null keeps "resList" a list rather
        // than null.
        if (apiRes == null) {
            apiRes = new ArrayList<>();
        }

        List<SecuredUnsecuredCardReportDto> resList = new ArrayList<SecuredUnsecuredCardReportDto>(apiRes);

        resMap.put("resList", resList);

        return new ResponseEntity<>(resMap, HttpStatus.OK);

    }

    private List<SecuredUnsecuredCardReportDto> generateDummyData(SecuredUnsecuredReportReq request) {
        List<SecuredUnsecuredCardReportDto> dummyData = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Determine the number of dummy records to generate
        int totalRecords = (request.getTotalCards() != null && request.getTotalCards() > 0) ? request.getTotalCards() : 100;

        for (int i = 1; i <= totalRecords; i++) {
            // Values cycle on the index: for i = 6, secured is "Yes" (even), rejectionReason is
            // "Some Reason 6" (multiple of 3), appliedLimit is "6000" and approvedLimit is "4800".
            // The approvalDate is today's date in yyyy-MM-dd format.
            SecuredUnsecuredCardReportDto report = new SecuredUnsecuredCardReportDto(
                    "APP" + i, // appRef
                    request.getMonthYear(), // submissionDate matches request
                    dateFormat.format(new Date()), // approvalDate
                    (i % 2 == 0) ? "Yes" : "No", // secured
                    request.getSecurityType(), // securityType matches request
                    "Details " + i, // securityDetails
                    "Campaign " + i, // campaignCode
                    "Category " + i, // cardCategory
                    "Type " + i, // cardType
                    "Product " + i, // cardProduct
                    String.valueOf(i * 1000), // appliedLimit
                    String.valueOf(i * 800), // approvedLimit
                    (i % 3 == 0) ? "Some Reason " + i : "" // rejectionReason
            );
            dummyData.add(report);
        }

        return dummyData;
    }


}
