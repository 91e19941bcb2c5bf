/*
 * Relays our-bank import and export data between callers and the corporate service over REST. save
 * stamps audit fields on each parent and child with the authenticated user's id. It then sends the
 * wrapper as JSON with a user-id header. get fetches a customer's records by id. Both return the
 * remote body, or null after printing the stack trace on any exception.
 */
package com.miterex.corporate.importExportOurBank;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.nio.charset.StandardCharsets;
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
@RequestMapping("/importExportOurBank")
public class ImportExportOurBankController {

    /**
     * Base URL read from configuration; each endpoint path is appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ImportExportOurBankWrapper save(@RequestBody ImportExportOurBankWrapper req) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/importExportOurBank/save";
            // The principal is cast to UserPrincipal; its id fills the created-by and modified-by
            // fields and the user-id header.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            for (ImportExportOurBankDto dto : req.getGetImportExportOurBank()) {
                // A null id marks a new record, so the parent and its children get only created
                // stamps.
                if (dto.getId() == null) {
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(user.getId()));
                    // A null childList throws here, and the catch then makes save return null.
                    for (ImportExportOurBankChildDto child : dto.getChildList()) {
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(user.getId()));
                    }
                } else {
                    // For an existing record the parent gets only modified stamps, while each
                    // child gets both modified and created stamps.
                    dto.setModifiedBy(String.valueOf(user.getId()));
                    dto.setModifiedDate(new Date());
                    for (ImportExportOurBankChildDto child : dto.getChildList()) {
                        child.setModifiedDate(new Date());
                        child.setModifiedBy(String.valueOf(user.getId()));
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(user.getId()));
                    }
                }
            }
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The wrapper is serialized to a JSON string here rather than being left to
            // RestTemplate's own conversion.
            HttpEntity<String> requestEntity = new HttpEntity<>(JsonHandler.convertToJSON(req), header);
            return template.exchange(endpoint, HttpMethod.POST, requestEntity, ImportExportOurBankWrapper.class).getBody();
        } catch (Exception e) {
            // Any failure, local or remote, is swallowed and reaches the caller as a null body.
            e.printStackTrace();
            return null;
        }
    }

    @GetMapping("/get")
    public ImportExportOurBankWrapper get(@RequestParam("cid") String cid) {
        try {
            // Encoding cid as one path segment stops characters such as '/' from changing the
            // path; for example 'a/b' becomes 'a%2Fb'.
            URI endpoint = URI.create(CORPORATE_BASE_URL + "/api/importExportOurBank/"
                    + UriUtils.encodePathSegment(cid, StandardCharsets.UTF_8.name()));
            // No request entity is passed, so reads send no user-id header.
            return template.exchange(endpoint, HttpMethod.GET, null, ImportExportOurBankWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
