/*
 * Proxies a borrower's financial records (credit facilities, monthly income, monthly expenditure
 * and liabilities) between browser JSON requests and a remote card service, reached over HTTP
 * through the shared RestTemplate. Each handler reads the logged-in UserPrincipal from the Spring
 * Security context, builds a URL on the configured base URL and sends the user id in a user-id
 * header. It then wraps the remote reply in a map with a successMsg entry and returns it as HTTP
 * 200. Save handlers first stamp audit fields on the posted DTO, while list and remove handlers
 * pass their single id through a URI template variable.
 */
package com.miterex.cardgateway.customerinfo.financialinfo;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

/**
 * Every mapping below is relative to /card/customer-info/financial-info, and because each handler
 * returns a ResponseEntity, Spring writes the result map as the response body rather than
 * resolving a view.
 */
@Controller
@RequestMapping({"/card/customer-info/financial-info"})
public class FinancialInfoController {

    // Base URL of the remote card service, injected from lms.services.module.card.api.base-url;
    // every entry point concatenates an /api/card/borrower/finance path directly onto it.
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    // Shared HTTP client for all remote calls; with RestTemplate's default error handler a 4xx or
    // 5xx reply throws out of the handler instead of producing a result map.
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;


    // Creates or updates one credit facility: stamps audit fields according to whether cfId is
    // set, posts the DTO as JSON to the remote save endpoint, and returns the copy the remote
    // service sends back under creditFacilityInfo.
    @PostMapping(value = "/save-existing-financial-info", consumes = APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> saveCreditFinancialInfo(@RequestBody CreditFacilityDto creditFacilityDto, HttpServletRequest request) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        // Requires an authenticated request whose principal is a UserPrincipal; with no
        // authentication the chained call throws a NullPointerException, and any other principal
        // type fails the cast.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // A non-null cfId means update: for user id 7 and cfId 42, modifiedBy becomes "7" and
        // modifiedDate becomes now, while createdBy and createdDate stay as the client sent them;
        // a null cfId sets the created pair instead.
        if (creditFacilityDto.getCfId() != null) {
            creditFacilityDto.setModifiedBy(String.valueOf(user.getId()));
            creditFacilityDto.setModifiedDate(new Date());
        } else {
            creditFacilityDto.setCreatedBy(String.valueOf(user.getId()));
            creditFacilityDto.setCreatedDate(new Date());
        }

        // userName, moduleName and system_ip are appended as query text, where system_ip is the
        // client address as the servlet container reports it.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/credit-facility/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // The caller's numeric id goes to JsonHandler.setHeader as a one-entry map under user-id;
        // every handler builds this same header.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The DTO is serialized to a JSON string before sending, so the request body is that
        // string; the method's declared IOException can only stem from the JsonHandler calls.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(creditFacilityDto), header);
        // The remote reply is bound back to CreditFacilityDto; getBody() is null when the remote
        // sends no body, and that null then goes into the result map.
        CreditFacilityDto creditFacilityInfo = template.exchange(entryPoint, HttpMethod.POST, req, CreditFacilityDto.class).getBody();

        resultMap.put("creditFacilityInfo", creditFacilityInfo);
        resultMap.put("successMsg", "Credit Facility Successfully Saved!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    // Deletes one credit facility through a GET to the remote remove endpoint; cfId is required,
    // so Spring rejects a request without it before this body runs.
    @GetMapping("/remove-existing-financial-info")
    public ResponseEntity<Map<String, Object>> removeCredit(@RequestParam(name = "cfId", required=true) String cfId,HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // {cfId} is a URI template placeholder filled from the map passed to exchange; for cfId
        // "15" the query begins cfId=15&userName=...
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/credit-facility/remove?cfId={cfId}&userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The reply is read as a plain String because this handler does not interpret the remote
        // result.
        ResponseEntity<String> creditInfo= template.exchange(entryPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("cfId", cfId));
        Map<String, Object> resultMap = new HashMap<>();
        // The whole ResponseEntity goes into the map, with its status, headers and body, not just
        // the body string.
        resultMap.put("creditInfo", creditInfo);
        resultMap.put("successMsg", "Successfully Removed!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    // Lists the credit facilities for one card; unlike the save and remove calls, it sends no
    // userName, moduleName or system_ip and relies only on the user-id header.
    @GetMapping("/credit/list")
    public ResponseEntity<Map<String, Object>> getCreditList(@RequestParam(name = "cardId", required = true) String cardId) {
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/credit-facility/list?cardId={cardId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference subclass keeps the List<CreditFacilityDto>
        // element type at runtime, so the JSON array binds to DTOs rather than to maps; cardId
        // fills {cardId} from the map.
        List<CreditFacilityDto> creditIncomeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<CreditFacilityDto>>() {
        }, Collections.singletonMap("cardId", cardId)).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("creditIncomeList", creditIncomeList);
        resultMap.put("successMsg", "Monthly Income Info Successfully Saved!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    // Same create-or-update flow as saveCreditFinancialInfo, applied to a MonthlyIncoDto: it posts
    // to the remote income save endpoint and returns the reply under monthlyIncomeInfo.
    @PostMapping(value = "/save-monthly-financial-info", consumes = APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> saveMonthlyIncome(@RequestBody MonthlyIncoDto monthlyIncoDto, HttpServletRequest request) throws IOException {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/income/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // incomeId chooses update versus create exactly as cfId does for credit facilities,
        // stamping only one audit pair.
        if (monthlyIncoDto.getIncomeId() != null) {
            monthlyIncoDto.setModifiedBy(String.valueOf(user.getId()));
            monthlyIncoDto.setModifiedDate(new Date());
        } else {
            monthlyIncoDto.setCreatedBy(String.valueOf(user.getId()));
            monthlyIncoDto.setCreatedDate(new Date());
        }
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(monthlyIncoDto), header);
        MonthlyIncoDto monthlyIncomeInfo = template.exchange(entryPoint, HttpMethod.POST, req, MonthlyIncoDto.class).getBody();

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("monthlyIncomeInfo", monthlyIncomeInfo);
        resultMap.put("successMsg", "Monthly Income Info Successfully Saved!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    // Create-or-update for one monthly expenditure, keyed on expdId; the remote reply is returned
    // under monthlyExpenseInfo.
    @PostMapping(value = "/save-expenditure-financial-info", consumes = APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> saveExpendIncome(@RequestBody MonthlyExpenditureDto monthlyExpenditureDto, HttpServletRequest request) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/expenditure/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The header is built before the audit stamping here, and the order is harmless because
        // neither step reads the other's result.
        if (monthlyExpenditureDto.getExpdId() != null) {
            monthlyExpenditureDto.setModifiedBy(String.valueOf(user.getId()));
            monthlyExpenditureDto.setModifiedDate(new Date());
        } else {
            monthlyExpenditureDto.setCreatedBy(String.valueOf(user.getId()));
            monthlyExpenditureDto.setCreatedDate(new Date());
        }
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(monthlyExpenditureDto), header);
        MonthlyExpenditureDto expenditureInfo = template.exchange(entryPoint, HttpMethod.POST, req, MonthlyExpenditureDto.class).getBody();
        resultMap.put("monthlyExpenseInfo", expenditureInfo);
        resultMap.put("successMsg", "monthlyExpenseInfo Successfully Saved!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    // Removes one expenditure by expdId through the remote GET remove endpoint; like removeCredit,
    // it returns the full remote ResponseEntity, here under expenditureInfo.
    @GetMapping("/remove-expenditure-financial-info")
    public ResponseEntity<Map<String, Object>> removeExpenditure(@RequestParam(name = "expdId", required=true) String expdId,HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/expenditure/remove?expdId={expdId}&userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        ResponseEntity<String> expenditureInfo = template.exchange(entryPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("expdId", expdId));
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("expenditureInfo", expenditureInfo);
        resultMap.put("successMsg", "Successfully Removed!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    // Removes one monthly income row by incomeId and returns the full remote ResponseEntity under
    // monthlyIncomeInfo.
    @GetMapping("/remove-monthly-financial-info")
    public ResponseEntity<Map<String, Object>> removeIncome(@RequestParam(name = "incomeId", required=true) String incomeId,HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/income/remove?incomeId={incomeId}&userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        ResponseEntity<String> monthlyIncomeInfo= template.exchange(entryPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("incomeId", incomeId));
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("monthlyIncomeInfo", monthlyIncomeInfo);
        resultMap.put("successMsg", "Monthly Income Info Successfully Saved!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    // Lists a card's monthly income rows, bound to MonthlyIncoDto through a
    // ParameterizedTypeReference as in getCreditList.
    @GetMapping("/income/list")
    public ResponseEntity<Map<String, Object>> getIncomeList(@RequestParam(name = "cardId", required=true) String cardId) {
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/income/list?cardId={cardId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<MonthlyIncoDto> monthlyIncomeList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<MonthlyIncoDto>>() {
        }, Collections.singletonMap("cardId", cardId)).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("monthlyIncomeList", monthlyIncomeList);
        resultMap.put("successMsg", "Monthly Income Info Successfully Saved!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    // Lists a card's expenditure rows, bound to MonthlyExpenditureDto and returned under
    // monthlyExpList.
    @GetMapping("/exp/list")
    public ResponseEntity<Map<String, Object>> getExpList(@RequestParam(name = "cardId", required=true) String cardId) {
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/expenditure/list?cardId={cardId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<MonthlyExpenditureDto> monthlyExpList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<MonthlyExpenditureDto>>() {
        }, Collections.singletonMap("cardId", cardId)).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("monthlyExpList", monthlyExpList);
        resultMap.put("successMsg", "Monthly Income Info Successfully Saved!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    // Create-or-update for one liability, keyed on liabilityId, using MonthlyLiabilityDto as both
    // the request body and the bound reply.
    @PostMapping(value = "/save-monthly-financial-liability", consumes = APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> saveLiability(@RequestBody MonthlyLiabilityDto liabilityDto, HttpServletRequest request) throws IOException {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/liability/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        if (liabilityDto.getLiabilityId() != null) {
            liabilityDto.setModifiedBy(String.valueOf(user.getId()));
            liabilityDto.setModifiedDate(new Date());
        } else {
            liabilityDto.setCreatedBy(String.valueOf(user.getId()));
            liabilityDto.setCreatedDate(new Date());
        }

        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(liabilityDto), header);
        MonthlyLiabilityDto monthlyLiabilityInfo = template.exchange(entryPoint, HttpMethod.POST, req, MonthlyLiabilityDto.class).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("monthlyLiabilityInfo", monthlyLiabilityInfo);
        resultMap.put("successMsg", "libality Info Successfully Saved!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    // Lists a card's liabilities as MonthlyLiabilityDto under monthlyLiabilityList.
    @GetMapping("/liability/list")
    public ResponseEntity<Map<String, Object>> getLiabilityList(@RequestParam(name = "cardId", required=true) String cardId) {
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/liability/list?cardId={cardId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        List<MonthlyLiabilityDto> monthlyLiabilityList = template.exchange(entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<MonthlyLiabilityDto>>() {
        }, Collections.singletonMap("cardId", cardId)).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("monthlyLiabilityList", monthlyLiabilityList);
        resultMap.put("successMsg", "Monthly Income Info Successfully Saved!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    // Removes one liability by liabilityId; the full remote ResponseEntity is returned under
    // monthlyLiability.
    @GetMapping("/remove-financial-liability-info")
    public ResponseEntity<Map<String, Object>> removeLiability(@RequestParam(name = "liabilityId", required=true) String liabilityId,HttpServletRequest request){
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/finance/liability/remove?liabilityId={liabilityId}&userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        ResponseEntity<String> monthlyLiability= template.exchange(entryPoint, HttpMethod.GET, req, String.class, Collections.singletonMap("liabilityId", liabilityId));
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("monthlyLiability", monthlyLiability);
        resultMap.put("successMsg", "Successfully Removed!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }




}
