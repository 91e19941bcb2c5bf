/*
 * Forwards bank loan account requests from the logged-in user to the card service over
 * RestTemplate and hands the remote result back to the caller. Each handler works the same way. It
 * reads the current UserPrincipal from the security context and puts its id in a "user-id" header
 * built by jsonHandler. It then calls a path under CARD_BASE_URL and wraps the returned body in an
 * HTTP 200 response. Handlers keep no state between calls; only save changes the incoming data, by
 * stamping audit fields before forwarding.
 */
package com.miterex.cardgateway.otherInformation.bankingRelation.aboutYourBankLoanAccount;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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

@Controller
@RequestMapping("/card/info/bank-loan-acc")
public class AboutYourLoanAccountController {

    /**
     * Every remote URL is built by appending a path that starts with "/" directly to this value,
     * with no separator handling.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private JsonHandler handler;
    @Autowired
    private RestTemplate template;

    /**
     * Builds the outgoing headers in every handler and, in save, turns the DTO into the JSON
     * request body.
     */
    @Autowired
    private JsonHandler jsonHandler;


    /**
     * Has no method restriction, so any HTTP method reaches this handler. The customerId is passed
     * as a URI variable and expanded into {customerId} by RestTemplate.
     */
    @RequestMapping("/list")
    public ResponseEntity<List<AboutYourLoanAccountDto>> bankLoanAccList(@RequestParam(value = "customerId", required = true) String customerId) {
        String entrypoint = CARD_BASE_URL + "/api/card/bankLoanAcc/list?customerId={customerId}";
        // The cast needs the authenticated principal to be a UserPrincipal; any other principal
        // type throws ClassCastException here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference subclass keeps the generic element type, so
        // each list entry is read as an AboutYourLoanAccountDto rather than a generic map.
        List<AboutYourLoanAccountDto> list = template.exchange(entrypoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<AboutYourLoanAccountDto>>() {
                }, Collections.singletonMap("customerId", customerId)).getBody();
        return new ResponseEntity<>(list, HttpStatus.OK);
    }


    @PostMapping(value = "/save", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> savebankLoanAcc(@RequestBody AboutYourLoanAccountDto aboutYourLoanAccountDto, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Map<String, Object> resultMap = new HashMap<>();
        AboutYourLoanAccountDto aboutYourLoanAccountDto1;
        // Username, module and client IP go to the card service as query parameters, while the
        // account itself travels in the body.
        String entryPoint = CARD_BASE_URL + "/api/card/bankLoanAcc/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // A non-null id marks an update and sets only the modified pair of fields. A null id marks
        // a create and sets only the created pair. Whatever the client sent in the other pair is
        // forwarded unchanged.
        if (aboutYourLoanAccountDto.getBankLoanAccId() != null) {
            aboutYourLoanAccountDto.setModifiedBy(String.valueOf(user.getId()));
            aboutYourLoanAccountDto.setModifiedDate(new Date());
        } else {
            aboutYourLoanAccountDto.setCreatedBy(String.valueOf(user.getId()));
            aboutYourLoanAccountDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(aboutYourLoanAccountDto), header);
        // With RestTemplate's default error handling, a non-2xx reply throws here, so the fixed
        // success message below is added only after the call returns.
        aboutYourLoanAccountDto1 = template.exchange(entryPoint, HttpMethod.POST, req, AboutYourLoanAccountDto.class).getBody();
        resultMap.put("bankLoanAccSaveList", aboutYourLoanAccountDto1);
        resultMap.put("successMsg", "Bank Loan Account Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/edit")
    public ResponseEntity<Map<String, Object>> edit(@RequestParam(value = "bankLoanAccId", required = true) Long bankLoanAccId) {
        String endPoint = CARD_BASE_URL + "/api/card/bankLoanAcc/edit?id={bankLoanAccId}";
        Map<String, Object> parentResultmap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The map key matches the {bankLoanAccId} placeholder, so the id is expanded into the
        // query string.
        AboutYourLoanAccountDto aboutYourLoanAccountDto = template.exchange(endPoint, HttpMethod.GET, req, AboutYourLoanAccountDto.class, Collections.singletonMap("bankLoanAccId", bankLoanAccId)).getBody();
        parentResultmap.put("bankAccDetailsEditList", aboutYourLoanAccountDto);
        parentResultmap.put("successMsg", "Data Gotten");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }

    @GetMapping("/delete")
    public ResponseEntity<Map<String, Object>> delete(@RequestParam(value = "bankLoanAccId", required = true) Long bankLoanAccId, HttpServletRequest request) {
        Map<String, Object> parentResultmap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The id and user details are joined straight into the query string instead of being
        // passed as URI variables.
        String entryPoint = CARD_BASE_URL + "/api/card/bankLoanAcc/delete?id=" + bankLoanAccId + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The URL has no {bankLoanAccId} placeholder, so this variable map is not used during
        // expansion.
        AboutYourLoanAccountDto aboutYourLoanAccountDto = template.exchange(entryPoint, HttpMethod.GET, req, AboutYourLoanAccountDto.class, Collections.singletonMap("bankLoanAccId", bankLoanAccId)).getBody();
        parentResultmap.put("bankLoanAccDeleteList", aboutYourLoanAccountDto);
        parentResultmap.put("successMsg", "Data Deleted");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "bankLoanAccId", required = true) Long bankLoanAccId) {
        // Calls the same remote edit path as edit(); only the result key "bankAccDetailsViewList"
        // differs.
        String endPoint = CARD_BASE_URL + "/api/card/bankLoanAcc/edit?id={bankLoanAccId}";
        Map<String, Object> parentResultmap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        AboutYourLoanAccountDto aboutYourLoanAccountDto = template.exchange(endPoint, HttpMethod.GET, req, AboutYourLoanAccountDto.class, Collections.singletonMap("bankLoanAccId", bankLoanAccId)).getBody();
        parentResultmap.put("bankAccDetailsViewList", aboutYourLoanAccountDto);
        parentResultmap.put("successMsg", "Data Gotten");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }


}
