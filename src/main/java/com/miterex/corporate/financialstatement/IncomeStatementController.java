/*
 * Relays income statement requests to a corporate service whose base URL comes from configuration,
 * using a shared RestTemplate. Save takes the authenticated user's id from the security context
 * and sends it as a user-id header, together with the wrapper's income masters converted to JSON.
 * The two list endpoints pass the caller's gid on as the cid query parameter and return the
 * deserialized list unchanged.
 */
package com.miterex.corporate.financialstatement;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.financialstatement.income.IncomeMaster;
import com.miterex.corporate.financialstatement.income.IncomeMasterWrapper;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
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
@RequestMapping("/corporate/incomestatement")
public class IncomeStatementController {

    /**
     * Every endpoint appends its path directly to this value, so it must not end with a slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public boolean save(@RequestBody IncomeMasterWrapper incomeMasterWrapper){
        System.out.println("income statement wrapper : " + incomeMasterWrapper);
        String endpoint = CORPORATE_BASE_URL+"/api/financialstatement/save";
        // The cast expects the principal to be a UserPrincipal; any other principal type throws
        // ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Only the income master list is serialized and sent, not the whole wrapper.
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(incomeMasterWrapper.getIncome_masters()), header);
        // The Boolean body is unboxed, so an empty response body throws NullPointerException.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    @GetMapping("/list")
    public List<IncomeStatement> incomeStatementList(@RequestParam("gid") String gid){
        // buildAndExpand puts gid into the {cid} placeholder before encoding, so gid "12" yields
        // .../list?cid=12.
        URI url = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL+"/api/financialstatement/list")
                .queryParam("cid", "{cid}")
                .buildAndExpand(gid)
                .encode()
                .toUri();
        // No request entity is passed, so no user-id header goes with list calls.
        List<IncomeStatement> incomeStatements = template.exchange(url
                , HttpMethod.GET
                , null
                , new ParameterizedTypeReference<List<IncomeStatement>>(){})
                .getBody();
        return incomeStatements;
    }

    @GetMapping("/master/list")
    public List<IncomeMaster> masterList (@RequestParam("gid") int gid){
        // gid is bound as an int, so a non-numeric value is rejected before any call.
        String endPoint = CORPORATE_BASE_URL+"/api/financialstatement/master/list?cid="+gid;
        List<IncomeMaster> incomeMasters = new ArrayList<>();
        incomeMasters = template.exchange(endPoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<IncomeMaster>>(){}).getBody();
        return incomeMasters;
    }
}
