/*
 * Forwards bank-involvement requests to a corporate service, using a base URL from configuration
 * and a shared RestTemplate. Listing and fetching by cid are GETs against the remote list path.
 * Saving stamps the signed-in user's id and the current time onto the wrapper, turns it into JSON,
 * and POSTs it with a user-id header. Each handler catches any exception, prints the stack trace
 * and returns a fallback: null for the list, an empty wrapper for a fetch, false for a save.
 */
package com.miterex.corporate.bankInvolvement;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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

import java.net.URI;

@RestController
@RequestMapping("/bank/involvement/entity")
public class BankInvolvementController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public List<BankInvolvementDto> listOf(){
        final String bankInvolvement = CORPORATE_BASE_URL+"/api/corporate/label/bank-involvement/list";
        // Stays null if the remote call throws, so /list can return a null body rather than an
        // empty list.
        List<BankInvolvementDto> bankInvolvementEntity = null;
        try {
            bankInvolvementEntity = template.exchange(
                    bankInvolvement,HttpMethod.GET,null, new ParameterizedTypeReference<List<BankInvolvementDto>>(){}).getBody();
        }catch (Exception e){e.printStackTrace();}
        return bankInvolvementEntity;
    }

    @GetMapping("/get")
    public BankInvolvementWrapper get(@RequestParam("cid")String cid){
        try {
            // The cid is added as one more path segment after the list path and then encoded, so
            // cid 42 gives .../bank-involvement/list/42.
            URI endpoint = UriComponentsBuilder
                    .fromUriString(CORPORATE_BASE_URL + "/api/corporate/label/bank-involvement/list")
                    .pathSegment("{cid}")
                    .buildAndExpand(cid)
                    .encode()
                    .toUri();
            BankInvolvementWrapper result = template.exchange(endpoint, HttpMethod.GET, null, BankInvolvementWrapper.class).getBody();
            // On success, a missing body becomes an empty wrapper and a null child list becomes an
            // empty list, so callers can iterate childList.
            if(result==null){
                result = new BankInvolvementWrapper();
            }
            if(result.getChildList()==null){result.setChildList(new ArrayList<>());}
            return result;
        }catch (Exception e){e.printStackTrace(); return new BankInvolvementWrapper();}
    }

    @PostMapping("/save")
    public boolean save(@RequestBody BankInvolvementWrapper entityWrapper){
        boolean result = false;
        // Needs an authenticated request whose principal is a UserPrincipal; this runs before the
        // try block, so a failure here is not caught below.
        final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication()
                .getPrincipal();
        final String endpoint = CORPORATE_BASE_URL + "/api/corporate/label/bank-involvement/save";
        try {
            // The creator and creation time are replaced on every save, whatever the client sent.
            entityWrapper.setCreatedBy(String.valueOf(user.getId()));
            entityWrapper.setCreatedDate(new Date());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(entityWrapper),header);
            // Unboxing throws if the remote returns no body; the catch then leaves result false.
            result = template.exchange(endpoint,HttpMethod.POST,req,Boolean.class).getBody();
        }catch (Exception e){e.printStackTrace();}
        return result;
    }

}
