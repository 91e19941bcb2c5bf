/*
 * Relays bank-involvement records between callers and the retail service over HTTP, using the
 * injected RestTemplate and the retail base URL. The list and get calls read from the service, and
 * save writes to it. Save stamps the current user as creator before posting the wrapper as JSON.
 * Each call catches exceptions, prints them, and returns null, an empty wrapper or false in place
 * of an error.
 */
package com.miterex.retail.customerinforetail.annexOneBankInvoRetail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.nio.charset.StandardCharsets;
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
import org.springframework.web.util.UriUtils;

@RestController
@RequestMapping("/consumer/bank/involvement/entity")
public class AnnexOneBankInvoRetailController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public List<AnnexOneBankInvoRetailDto> listOf() {
        String bankInvolvement = RETAIL_BASE_URL + "/api/corporate/label/bank-involvement/list";
        List<AnnexOneBankInvoRetailDto> bankInvolvementEntity = null;

        try {
            // The anonymous ParameterizedTypeReference keeps the List element type through
            // erasure, so each element is built as a DTO and not as a generic map.
            bankInvolvementEntity = template.exchange(bankInvolvement, HttpMethod.GET, null, new ParameterizedTypeReference<List<AnnexOneBankInvoRetailDto>>(){}).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays null when the request fails, so callers must handle null and not only an empty
        // list.
        return bankInvolvementEntity;
    }

    @GetMapping("/get")
    public AnnexOneBankInvoRetailWrapper get(@RequestParam("cid") String cid) {
        try {
            // Encoding keeps cid as a single path segment; for example "a/b" becomes "a%2Fb" and
            // does not add a path level.
            String endpoint = RETAIL_BASE_URL + "/api/corporate/label/bank-involvement/list/" + UriUtils.encodePathSegment(cid, StandardCharsets.UTF_8.name());
            // Passing a URI, not a String, stops RestTemplate from encoding the already encoded
            // segment a second time, which would turn "%2F" into "%252F".
            AnnexOneBankInvoRetailWrapper result = template.exchange(URI.create(endpoint), HttpMethod.GET, null, AnnexOneBankInvoRetailWrapper.class).getBody();
            if (result == null) result = new AnnexOneBankInvoRetailWrapper();
            // Callers get a non-null childList on success, even when the service sends none.
            if (result.getChildList() == null) result.setChildList(new ArrayList<>());
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure childList is left null, unlike the success path.
            return new AnnexOneBankInvoRetailWrapper();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody AnnexOneBankInvoRetailWrapper entityWrapper) {
        // This runs outside the try, so a missing or non-UserPrincipal authentication is not
        // turned into a false result.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endpoint = RETAIL_BASE_URL + "/api/corporate/label/bank-involvement/save";
        try {

            // Overwrites any createdBy or createdDate the client sent with the server-side user
            // and time.
            entityWrapper.setCreatedBy(String.valueOf(user.getId()));
            entityWrapper.setCreatedDate(new Date());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(entityWrapper), header);
            // Unboxing the Boolean body throws if the body is null, and the catch then returns
            // false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
