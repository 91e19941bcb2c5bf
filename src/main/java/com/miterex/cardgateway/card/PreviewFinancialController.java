/*
 * Serves four financial previews for a card: credit facilities, monthly expenditure, monthly
 * income and monthly liability. Each one calls a list endpoint of the card service with the
 * caller's user id as a header. Unlike the verification previews, RestTemplate binds the replies
 * straight to typed lists, with no manual JSON unwrapping. Each list is returned inside a
 * one-entry map, and the cardId request parameter is passed on as the remote cardId query value.
 */
package com.miterex.cardgateway.card;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.customerinfo.financialinfo.CreditFacilityDto;
import com.miterex.cardgateway.customerinfo.financialinfo.MonthlyExpenditureDto;
import com.miterex.cardgateway.customerinfo.financialinfo.MonthlyIncoDto;
import com.miterex.cardgateway.customerinfo.financialinfo.MonthlyLiabilityDto;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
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
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value = "/card/financial")
public class PreviewFinancialController {
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private JsonHandler handler;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @GetMapping(value = "/credit/preview")
    public ResponseEntity<Map<String, Object>> creditView(Model model, @RequestParam(value = "cardId", required = true) String cardId) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL+"/api/card/borrower/finance/credit-facility/list?cardId={cardId}";
        // Throws ClassCastException when the authenticated principal is not a UserPrincipal, for
        // example on an anonymous request.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> request = new HttpEntity<String>(header);
        // The anonymous ParameterizedTypeReference keeps the element type at runtime, so elements
        // become CreditFacilityDto objects rather than plain maps; cardId 8 requests
        // credit-facility/list?cardId=8.
        List<CreditFacilityDto> creditIncomeList = template
                .exchange(entryPoint, HttpMethod.GET, request,new ParameterizedTypeReference<List<CreditFacilityDto>>() {}, Collections.singletonMap("cardId", cardId)).getBody();
        
        // The JSON body's key is creditIncomeList; a null body from an empty reply is stored as
        // null, which HashMap allows.
        resultMap.put("creditIncomeList",creditIncomeList);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }

    /**
     * Maps to GET /card/financial/expenditure/preview; a request without cardId is rejected by
     * Spring before this body runs.
     */
    @GetMapping(value = "/expenditure/preview")
    public ResponseEntity<Map<String, Object>> expenditureView(Model model, @RequestParam(value = "cardId", required = true) String cardId) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL+"/api/card/borrower/finance/expenditure/list?cardId={cardId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> request = new HttpEntity<String>(header);
        // Binding goes through the template's message converters, so a reply that is not a JSON
        // array of expenditure records fails here with a RestClientException.
        List<MonthlyExpenditureDto> monthlyExpList = template
                .exchange(entryPoint, HttpMethod.GET, request,new ParameterizedTypeReference<List<MonthlyExpenditureDto>>() {}, Collections.singletonMap("cardId", cardId)).getBody();

        resultMap.put("monthlyExpList",monthlyExpList);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping(value = "/income/preview")
    public ResponseEntity<Map<String, Object>> incomeView(Model model, @RequestParam(value = "cardId", required = true) String cardId) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL+"/api/card/borrower/finance/income/list?cardId={cardId}";
        // The header map has one entry, user-id, holding the numeric id as text; user 4 gives
        // user-id: 4.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> request = new HttpEntity<String>(header);
        // Elements are bound as MonthlyIncoDto; for cardId 8 the request goes to
        // income/list?cardId=8.
        List<MonthlyIncoDto> monthlyIncomeList = template
                .exchange(entryPoint, HttpMethod.GET, request,new ParameterizedTypeReference<List<MonthlyIncoDto>>() {}, Collections.singletonMap("cardId", cardId)).getBody();

        // The status is fixed at 200 OK whenever the remote call and the binding both succeed.
        resultMap.put("monthlyIncomeList",monthlyIncomeList);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }

    @GetMapping(value = "/liability/preview")
    public ResponseEntity<Map<String, Object>> liabilityView(Model model, @RequestParam(value = "cardId", required = true) String cardId) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL+"/api/card/borrower/finance/liability/list?cardId={cardId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> request = new HttpEntity<String>(header);
        // Same pattern again, with MonthlyLiabilityDto elements taken from liability/list.
        List<MonthlyLiabilityDto> monthlyLiabilityList = template
                .exchange(entryPoint, HttpMethod.GET, request,new ParameterizedTypeReference<List<MonthlyLiabilityDto>>() {}, Collections.singletonMap("cardId", cardId)).getBody();

        // Returned under monthlyLiabilityList; an empty remote list gives an empty JSON array.
        resultMap.put("monthlyLiabilityList",monthlyLiabilityList);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }


}
