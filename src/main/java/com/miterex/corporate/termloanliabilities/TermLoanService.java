/*
 * Forwards term-loan liability calls to two remote services through one shared RestTemplate. Saves
 * and gid-based lists go to the corporate base URL, while seblList queries the SEBL base URL. Each
 * method starts with an empty list and prints the stack trace of any exception instead of
 * rethrowing it. It then returns either the response body or that empty list, so a caller can't
 * tell a failure from no data.
 */
package com.miterex.corporate.termloanliabilities;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

@Service
public class TermLoanService {

    /**
     * Injected from configuration; each endpoint path is appended to it by plain string
     * concatenation.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    public List<TermLoanLiabilities> save(TermLoanLiabilityWrapper wrapper) {
        List<TermLoanLiabilities> termLoanLiabilities = new ArrayList<>();
        try{
            String entryPoint = CORPORATE_BASE_URL + "/api/corporate/termloan/save";

            // The cast assumes the principal is a UserPrincipal; a failed cast or a missing
            // authentication throws, is caught below, and the method returns an empty list.
            UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                .getPrincipal());
            // Sends the current user's id as a user-id header.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",
                String.valueOf(user.getId())));

            // The list is turned into JSON text by JsonHandler before being wrapped as the request
            // body.
            HttpEntity<List<String>> req = new HttpEntity(
                JsonHandler.convertToJSON(wrapper.getTermLoanLiabilities()), header);
            // If the remote returns no body, getBody() gives null, and null replaces the empty
            // list.
            termLoanLiabilities = template.exchange(entryPoint, HttpMethod.POST, req,
                                                    new ParameterizedTypeReference<List<TermLoanLiabilities>>() {}).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return termLoanLiabilities;
    }

    public List<TermLoanLiabilities> seblList(String customerId, String groupId, String ptrans_dt) {
        List<TermLoanLiabilities> termLoans = new ArrayList<>();
        try {
            // Placeholders are expanded and then encoded, so a value containing spaces is
            // percent-encoded rather than breaking the query.
            URI endPoint = UriComponentsBuilder.fromUriString(SEBL_BASE_URL + "/sebl/term/loan/list")
                .queryParam("customerId", "{customerId}")
                .queryParam("groupId", "{groupId}")
                .queryParam("ptrans_dt", "{ptrans_dt}")
                .buildAndExpand(customerId, groupId, ptrans_dt)
                .encode()
                .toUri();
            // A null request entity means no user-id header is sent here, unlike save.
            termLoans = template.exchange(endPoint, HttpMethod.GET, null,
                new ParameterizedTypeReference<List<TermLoanLiabilities>>() {
                }).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return termLoans;
    }

    public List<TermLoanLiabilities> list(int gid) {
        List<TermLoanLiabilities> termLoanLiabilities = new ArrayList<>();
        try {
                // gid is an int, so appending it needs no encoding.
                String endPoint = CORPORATE_BASE_URL + "/api/corporate/termloan/list"
                    +"?gid="+gid;
                termLoanLiabilities = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<TermLoanLiabilities>>() {
                    }).getBody();
            }catch (Exception e){
                e.printStackTrace();
            }
        return termLoanLiabilities;
    }
}
