/*
 * Relays supplier particulars between web clients and the corporate service through the shared
 * RestTemplate. The GET handler fetches a record by cid and always returns a DTO with a non-null
 * child list, or an empty DTO on any error. The POST handler stamps the signed-in user as creator
 * and sends the DTO as JSON with a user-id header. It returns the service's boolean reply, or
 * false on any error.
 */
package com.miterex.corporate.particularsSupplier;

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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/particulars/supplier")
public class ParticularsSupplierController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public ParticularsSupplierDto get(@RequestParam("cid") String cid) {
        try {
            // For cid 42 this builds the base URL followed by /api/particulars/supplier/42. The
            // segment is expanded before encoding.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/particulars/supplier")
                    .pathSegment("{cid}")
                    .buildAndExpand(cid)
                    .encode()
                    .toUri();
            ParticularsSupplierDto result = template.exchange(endpoint, HttpMethod.GET, null, ParticularsSupplierDto.class).getBody();
            if (result == null) {
                result = new ParticularsSupplierDto();
            }
            // Replacing a missing list with an empty one lets callers iterate childList without a
            // null check.
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ParticularsSupplierDto();
    }

    @PostMapping("/save")
    public boolean save(@RequestBody ParticularsSupplierDto particularsSupplier) {
        final String endpoint = CORPORATE_BASE_URL + "/api/particulars/supplier/save";
        // The principal is read outside the try block. A missing authentication or a principal of
        // another type therefore throws out of the method instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        try {
            // Creator and creation date are set on this side, overwriting any values the client
            // sent.
            particularsSupplier.setCreatedBy(String.valueOf(user.getId()));
            particularsSupplier.setCreatedDate(new Date());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(particularsSupplier), header);
            // A null body fails when it is unboxed to boolean, and the catch then turns that into
            // false.
            return template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
