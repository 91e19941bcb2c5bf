/*
 * Forwards saves and lookups of a salaried person's credit assessment to the card API at the
 * configured base URL. Both handlers take the logged-in user from the Spring Security context and
 * send that user's id as a "user-id" header built by JsonHandler. Each handler returns the remote
 * body inside a map with a fixed message, always with status 200.
 */
package com.miterex.cardgateway.preview.creditAsessment.creditAssessmentSalPer;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value = "/credit/assessment/salaried/person")
public class CreditAssessmentSalPerController {
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public ResponseEntity<Map<String, Object>> saveCreditAssessmentSalPer(CreditAssessmentSalPerDto creditAssessmentSalPerDto) {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL + "/api/card/credit/assessment/salaried/person/save";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A non-null id is taken as an existing record, so only the modified pair is stamped;
        // otherwise only the created pair is set, both to the current user and time.
        if(creditAssessmentSalPerDto.getCreditAssSalPerId() != null) {
            creditAssessmentSalPerDto.setModifiedBy(String.valueOf(user.getId()));
            creditAssessmentSalPerDto.setModifiedDate(new Date());
        } else {
            creditAssessmentSalPerDto.setCreatedBy(String.valueOf(user.getId()));
            creditAssessmentSalPerDto.setCreatedDate(new Date());
        }
        // The DTO is serialized after stamping so the audit fields reach the card API.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(creditAssessmentSalPerDto), header);
        // The saved DTO is whatever body the card API returns; a response with no body leaves null
        // in the result map.
        CreditAssessmentSalPerDto savedCreditAssessmentSalPerDto = template.exchange(entryPoint, HttpMethod.POST, req, CreditAssessmentSalPerDto.class).getBody();
        resultMap.put("creditAssessmentSalPerDto", savedCreditAssessmentSalPerDto);
        resultMap.put("successMsg", "Credit Assessment Salaried Person Info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping(value = "/get")
    public ResponseEntity<Map<String,Object>> getCreditAssessmentSalPer(@RequestParam(value = "id", required = true) Integer cardId) {
        // The {cardId} placeholder is filled from the variables map passed to exchange, so the
        // incoming "id" parameter travels on as the remote "id" query value.
        String endPoint = CARD_BASE_URL + "/api/card/credit/assessment/salaried/person/get?id={cardId}";
        Map<String, Object> creditAssessmentResultmap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        CreditAssessmentSalPerDto creditAssessmentSalPerDto = template.exchange(endPoint, HttpMethod.GET, req, CreditAssessmentSalPerDto.class, Collections.singletonMap("cardId", cardId)).getBody();
        creditAssessmentResultmap.put("creditAssessmentSalPerDto", creditAssessmentSalPerDto);
        creditAssessmentResultmap.put("successMsg", "Data Gotten");
        return new  ResponseEntity<>(creditAssessmentResultmap, HttpStatus.OK);
    }
}
