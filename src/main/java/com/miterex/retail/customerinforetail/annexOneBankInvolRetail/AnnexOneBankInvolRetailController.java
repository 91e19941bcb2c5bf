/*
 * Relays the bank involvement annexure between web clients and a separate retail service over
 * HTTP. get fetches one customer's annexure by cid, and save stamps the signed-in user as creator
 * and posts the DTO as JSON. Both methods catch every exception, print its stack trace and return
 * a default value instead of an error status.
 */
package com.miterex.retail.customerinforetail.annexOneBankInvolRetail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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
import org.springframework.web.util.UriUtils;

@RestController
@RequestMapping("/consumer/annexure/one/bank/involvement")
public class AnnexOneBankInvolRetailController {

    /**
     * Both endpoints append their path to this by plain string concatenation, so a trailing slash
     * here gives a double slash in the URL.
     */
    @Value("${lms.services.module.retail.api.base-url}") private String RETAIL_BASE_URL;

    @Autowired private RestTemplate template;
    @Autowired private JsonHandler jsonHandler;

    @GetMapping("/get")
    public AnnexOneBankInvolRetailDto get(@RequestParam("cid") String cid) {

        try {
            // The cid is encoded as one path segment, so "a/b c" becomes "a%2Fb%20c" and cannot
            // add extra path levels.
            URI endpoint = URI.create(RETAIL_BASE_URL + "/api/consumer/annexure/one/bank/involvement/"
                    + UriUtils.encodePathSegment(cid, StandardCharsets.UTF_8.name()));

            AnnexOneBankInvolRetailDto result = template.exchange(endpoint,
                    HttpMethod.GET, null, AnnexOneBankInvolRetailDto.class).getBody();

            // A missing body becomes an empty DTO, and a null list becomes an empty list, so on
            // success callers can loop over childList without a null check.
            if (result == null) {
                result = new AnnexOneBankInvolRetailDto();
            }

            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }

            return result;

        } catch (Exception e) {
            // On failure a new DTO is returned, and its childList stays null, unlike the success
            // path.
            e.printStackTrace();
            return new AnnexOneBankInvolRetailDto();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody AnnexOneBankInvolRetailDto annexOneBankInvolRetail) {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/annexure/one/bank/involvement/save";
        // The principal is read before the try, so a missing or non-UserPrincipal principal throws
        // instead of producing false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        try {
            // The creator fields are overwritten on every save with the current user's id and the
            // server's clock, whatever the client sent.
            annexOneBankInvolRetail.setCreatedBy(String.valueOf(user.getId()));
            annexOneBankInvolRetail.setCreatedDate(new Date());

            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(annexOneBankInvolRetail), header);

            // A null response body fails when it is unboxed to boolean; the catch below turns that
            // into false.
            boolean result = template.exchange(endpoint,
                    HttpMethod.POST, req, Boolean.class).getBody();

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
