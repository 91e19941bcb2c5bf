/*
 * Relays bank-statement comment requests to the retail service. Save POSTs the entity with the
 * caller's audit data. Two lookups fetch a record, one by loan id in the path and one by cid and
 * applicant number in the query string. Every downstream URL is the configured RETAIL_BASE_URL
 * plus a fixed path under /api/comment/bank/statement, with singular "comment", unlike this
 * controller's own /comments mapping. Save failures propagate as a RuntimeException, while both
 * lookups swallow errors and return null.
 */
package com.miterex.retail.customerinforetail.commentsOnBankStatements;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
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
@RequestMapping(value = "/comments/bank/statement")
public class CommentsOnBankStatementsController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public CommentsOnBankStatements save(@RequestBody CommentsOnBankStatements entity) {
        try {
            // Requires an authenticated UserPrincipal; a missing authentication or another
            // principal type throws and is rethrown by the catch below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String endpoint = RETAIL_BASE_URL + "/api/comment/bank/statement/save";
            // A null id marks a new record and sets the created pair; otherwise only the modified
            // pair changes. No user name is set on this entity.
            if (entity.getId() == null) {
                entity.setCreatedBy(String.valueOf(user.getId()));
                entity.setCreatedDate(new Date());
            } else {
                entity.setModifiedBy(String.valueOf(user.getId()));
                entity.setModifiedDate(new Date());
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The caller's id is sent both in the audit fields and in this user-id header.
            headers.set("user-id", String.valueOf(user.getId()));
            HttpEntity<CommentsOnBankStatements> reqHttpEntity = new HttpEntity<>(entity, headers);
            return template.exchange(endpoint, HttpMethod.POST, reqHttpEntity, CommentsOnBankStatements.class)
                    .getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // The cause is wrapped with a message, so the client sees a failed request rather than
            // a null body.
            throw new RuntimeException("Failed to save comments on bank statement", e);
        }
    }

    @GetMapping(value = "/get")
    public CommentsOnBankStatements get(@RequestParam(value = "loanId") String loanId) {
        try {
            // loanId fills the {loanId} path segment and is percent-encoded; for example, "12 3"
            // becomes .../bank/statement/12%203.
            URI endpoint = UriComponentsBuilder
                    .fromUriString(RETAIL_BASE_URL + "/api/comment/bank/statement/{loanId}")
                    .buildAndExpand(loanId).encode().toUri();
            CommentsOnBankStatements commentsOnBankStatements = template
                    .exchange(endpoint, HttpMethod.GET, null, CommentsOnBankStatements.class).getBody();
            return commentsOnBankStatements;
        } catch (Exception e) {
            e.printStackTrace();
            // Any error, including a 404 from the retail service, yields null here, so callers
            // cannot tell a missing record from a failed call.
            return null;
        }
    }

    @GetMapping(value = "/get/applicant-number")
    public CommentsOnBankStatements getByApplicantNumber(@RequestParam(value = "cid") String cid,
            @RequestParam(value = "applicantNumber") Integer applicantNumber) {
        try {
            // Both values go into the query string; for example, cid C1 and applicantNumber 2 give
            // .../get/applicant-number?cid=C1&applicantNumber=2. Spring requires applicantNumber
            // and must convert it to an integer before this method runs, so it is never null here.
            URI endpoint = UriComponentsBuilder
                    .fromUriString(RETAIL_BASE_URL + "/api/comment/bank/statement/get/applicant-number")
                    .queryParam("cid", "{cid}")
                    .queryParam("applicantNumber", "{applicantNumber}")
                    .buildAndExpand(cid, applicantNumber).encode().toUri();
            CommentsOnBankStatements commentsOnBankStatements = template
                    .exchange(endpoint, HttpMethod.GET, null, CommentsOnBankStatements.class).getBody();
            return commentsOnBankStatements;
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are swallowed and reported to the caller only as a null body.
            return null;
        }
    }
}
