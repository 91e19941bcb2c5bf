/*
 * Relays cash-flow records between web clients and the corporate service over HTTP. The save
 * endpoint reads the logged-in user from the Spring Security context, stamps audit fields on the
 * DTO, serializes it to JSON and posts it with a user-id header. The get endpoint fetches one
 * record by gid. Both endpoints catch errors and return a fallback value.
 */
package com.miterex.corporate.financialInformationCashFlow;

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

@RestController
@RequestMapping("/financialInformationCashFlow")
public class FinancialInformationCashFlowController {

    /**
     * Base URL of the corporate service; each endpoint path below is appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping( value = "/save")
    public boolean save( @RequestBody FinancialInformationCashFlowDto cashFlow){
        String endpoint = CORPORATE_BASE_URL + "/api/financialInformationCashFlow/save";
        // Requires an authenticated request whose principal is a UserPrincipal; otherwise this
        // line throws outside the try block, so the exception is not caught here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        try {
            // A non-null id is treated as an update and a null id as a new record; only the update
            // branch sets the modified fields.
            if(cashFlow.getId() != null){
                cashFlow.setModifiedBy(String.valueOf(user.getId()));
                cashFlow.setModifiedDate(new Date());
                cashFlow.setCreatedBy(String.valueOf(user.getId()));
                cashFlow.setCreatedDate(new Date());
            }else {
                cashFlow.setCreatedBy(String.valueOf(user.getId()));
                cashFlow.setCreatedDate(new Date());
            }

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(cashFlow), header);
            // Unboxing throws if the response body is empty, and the catch below then returns
            // false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @GetMapping( value = "/get")
    public FinancialInformationCashFlowDto get( @RequestParam("gid") String gid){
        // gid is passed as a URI variable so it gets encoded
        String endPoint = CORPORATE_BASE_URL + "/api/financialInformationCashFlow/get?gid={gid}";
        FinancialInformationCashFlowDto cashFlow = new FinancialInformationCashFlowDto();

        try {

            // If the call throws, the empty DTO built above is returned, with all its fields null.
            cashFlow = template.exchange(endPoint , HttpMethod.GET, null, FinancialInformationCashFlowDto.class, gid).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }
        return cashFlow;
    }
}
