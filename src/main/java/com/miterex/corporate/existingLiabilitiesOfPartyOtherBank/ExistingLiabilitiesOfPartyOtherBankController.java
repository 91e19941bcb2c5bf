/*
 * Forwards the liabilities-with-other-banks screens to the corporate service over HTTP through a
 * shared RestTemplate. save stamps creation or modification audit fields on each parent and its
 * children from the signed-in user. It then serializes the whole wrapper with JsonHandler and
 * posts it with a user-id header. get fetches a wrapper by customer id. Both build their URLs from
 * the configured corporate base URL.
 */
package com.miterex.corporate.existingLiabilitiesOfPartyOtherBank;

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
@RequestMapping("/liabilities/of/party/other/banks")
public class ExistingLiabilitiesOfPartyOtherBankController {

    /**
     * Base URL of the corporate service, injected from configuration; each endpoint in this class
     * is appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ExistingLiabilitiesOfPartyOtherBankWrapper save(@RequestBody ExistingLiabilitiesOfPartyOtherBankWrapper req) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/existing/liabilities/other/banks/save";
            // The principal is cast to UserPrincipal, so any other principal type throws here and
            // the catch turns it into IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // A null id marks a new parent, which gets created fields; an existing id gets
            // modified fields instead, and its created fields stay as the client sent them.
            // Children follow their parent's branch, not their own id, so a new child added to an
            // existing parent gets only modified stamps.
            for (ExistingLiabilitiesOfPartyOtherBank dto : req.getExistingLiabilitiesOfPartyOtherBanks()) {
                if (dto.getId() == null) {
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(user.getId()));
                    // A null childList, like a null parent list above, throws here and the save
                    // fails with IllegalStateException.
                    for (ExistingLiabilitiesOfPartyOtherBankChild child : dto.getChildList()) {
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(user.getId()));
                    }
                } else {
                    dto.setModifiedBy(String.valueOf(user.getId()));
                    dto.setModifiedDate(new Date());
                    for (ExistingLiabilitiesOfPartyOtherBankChild child : dto.getChildList()) {
                        child.setModifiedDate(new Date());
                        child.setModifiedBy(String.valueOf(user.getId()));
                    }
                }
            }
            // The same user id goes into the audit fields and, as a user-id header, to the
            // corporate service.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The whole wrapper is sent, including toBeDeletedIds, so deletions travel in the same
            // request as the saves.
            HttpEntity<String> requestEntity = new HttpEntity(jsonHandler.convertToJSON(req), header);

            // Returns the wrapper the corporate service sends back; an error status makes
            // RestTemplate throw, which lands in the catch below.
            return template.exchange(
                    endpoint,
                    HttpMethod.POST,
                    requestEntity,
                    ExistingLiabilitiesOfPartyOtherBankWrapper.class
            ).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike get, failures here reach the caller, wrapped with the original cause.
            throw new IllegalStateException("Failed to save existing liabilities of party with other banks", e);
        }
    }

    @GetMapping("/get")
    public ExistingLiabilitiesOfPartyOtherBankWrapper get(@RequestParam("cid") String cid) {
        try {
            // cid is passed as a URI variable so it gets encoded
            String endpoint = CORPORATE_BASE_URL + "/api/existing/liabilities/other/banks/{cid}";
            return template.exchange(
                    endpoint,
                    HttpMethod.GET,
                    null,
                    ExistingLiabilitiesOfPartyOtherBankWrapper.class,
                    cid
            ).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including an error status, yields null rather than an exception, so callers
        // must handle a null wrapper.
        return null;
    }
}
