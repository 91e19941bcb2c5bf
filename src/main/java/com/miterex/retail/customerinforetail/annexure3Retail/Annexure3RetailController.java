/*
 * Forwards annexure-three reads and saves to the retail service at the configured base URL. Reads
 * put the cid into the path and hand back a DTO, falling back to an empty one when the service
 * sends no body or the call fails. Saves stamp the current user's id and the current time on the
 * DTO as creator fields. They then send it as JSON with a user-id header and report the service's
 * boolean answer, or false on failure.
 */
package com.miterex.retail.customerinforetail.annexure3Retail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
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
@RequestMapping("/consumer/annexure/three")
public class Annexure3RetailController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public Annexure3RetailDto get(@RequestParam("cid") String cid) {
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/annexure_3/{cid}")
                    .buildAndExpand(cid).encode()
                    .toUri();
            ResponseEntity<Annexure3RetailDto> response = template.exchange(endpoint, HttpMethod.GET, null, Annexure3RetailDto.class);

            Annexure3RetailDto result = response.getBody();
            if (result == null) result = new Annexure3RetailDto();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so a caller cannot tell a failed read from an empty
        // record.
        return new Annexure3RetailDto();
    }

    @PostMapping("/save")
    public boolean save(@RequestBody Annexure3RetailDto annexure3Retail) {
        String endpoint = RETAIL_BASE_URL + "/api/annexure_3/save";
        // The principal is read outside the try. A missing authentication or a non-UserPrincipal
        // therefore propagates to the caller instead of producing false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            // The incoming DTO is changed in place, overwriting any createdBy or createdDate the
            // client sent.
            annexure3Retail.setCreatedBy(String.valueOf(user.getId()));
            annexure3Retail.setCreatedDate(new Date());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(annexure3Retail), header);
            ResponseEntity<Boolean> response = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class);

            // If the service returns no body, unboxing the null Boolean throws a
            // NullPointerException, and the catch turns that into false.
            boolean result = response.getBody();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
