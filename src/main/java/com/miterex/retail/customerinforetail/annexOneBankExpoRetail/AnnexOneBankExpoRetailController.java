/*
 * Relays the bank exposure annexure between clients and the retail API. The GET endpoint reads one
 * annexure by cid, and the POST endpoint forwards a save stamped with the signed-in user's id.
 * Both use the shared RestTemplate and the configured base URL. Neither passes errors on: reads
 * fall back to an empty DTO and saves fall back to false.
 */
package com.miterex.retail.customerinforetail.annexOneBankExpoRetail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
@RequestMapping("/consumer/annexure/one/bank/exposure")
public class AnnexOneBankExpoRetailController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public AnnexOneBankExpoRetailDto get(@RequestParam("cid") String cid) {
        try {
            // Path-segment encoding leaves dots unchanged, so "." or ".." would act as relative
            // segments and move the request to another path; the exception lands in the catch
            // below.
            if (".".equals(cid) || "..".equals(cid)) {
                throw new IllegalArgumentException("Invalid cid");
            }
            String endpoint = RETAIL_BASE_URL + "/api/consumer/annexure/one/bank/exposure/" + UriUtils.encodePathSegment(cid, "UTF-8");
            // URI.create takes the already encoded string as is, so the cid is not encoded a
            // second time.
            AnnexOneBankExpoRetailDto result = template.exchange(URI.create(endpoint), HttpMethod.GET, null, AnnexOneBankExpoRetailDto.class).getBody();
            // A missing body or child list is replaced with empty values, so a successful read
            // always returns a non-null childList.
            if (result == null) {
                result = new AnnexOneBankExpoRetailDto();
            }
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception, including a rejected cid; unlike the success path, this
        // DTO's childList is null.
        return new AnnexOneBankExpoRetailDto();
    }

    @PostMapping("/save")
    public boolean save(@RequestBody AnnexOneBankExpoRetailDto annexOneBankExpoRetail) {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/annexure/one/bank/exposure/save";
        // Read before the try, so a missing authentication or a principal of another type throws
        // out of the method instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            annexOneBankExpoRetail.setCreatedBy(String.valueOf(user.getId()));
            annexOneBankExpoRetail.setCreatedDate(new Date());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(annexOneBankExpoRetail), header);
            // A null response body fails when unboxed to boolean, and the catch then returns
            // false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
