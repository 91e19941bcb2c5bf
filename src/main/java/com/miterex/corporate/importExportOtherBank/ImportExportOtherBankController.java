/*
 * Passes batches of import/export records for accounts at other banks on to the corporate module.
 * Save walks the wrapper's parent records and each parent's child list, stamping them with the
 * current user's id and time. It then posts the whole wrapper as JSON with a user-id header and
 * returns the module's reply. Get reads one corporate's batch, with the id in the URL path. Save
 * turns any failure into IllegalStateException; get logs it and returns null.
 */
package com.miterex.corporate.importExportOtherBank;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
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
@RequestMapping("/importExportOtherBank")
public class ImportExportOtherBankController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ImportExportOtherBankWrapper save(@RequestBody ImportExportOtherBankWrapper req) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/importExportOtherBank/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A null parent list or child list throws NullPointerException, which the catch below
            // turns into IllegalStateException; an empty parent list skips stamping and the
            // wrapper is still posted.
            for (ImportExportOtherBankDto importExportOtherBankDto : req.getGetImportExportOtherBank()) {
                // The parent's id decides how its children are stamped: given a parent with id 7
                // holding two children and a parent without an id holding one child, parent 7 gets
                // modified stamps and both its children get modified and created stamps, while the
                // other parent and its child get created stamps only.
                if (importExportOtherBankDto.getId() != null) {
                    importExportOtherBankDto.setModifiedBy(String.valueOf(user.getId()));
                    importExportOtherBankDto.setModifiedDate(new Date());
                    for (var child : importExportOtherBankDto.getChildList()) {
                        // Each new Date() is taken separately, so the stamps within one request
                        // can differ slightly in time.
                        child.setModifiedDate(new Date());
                        child.setModifiedBy(String.valueOf(user.getId()));
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(user.getId()));
                    }
                } else {
                    importExportOtherBankDto.setCreatedDate(new Date());
                    importExportOtherBankDto.setCreatedBy(String.valueOf(user.getId()));
                    for (var child : importExportOtherBankDto.getChildList()) {
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(user.getId()));
                    }
                }
            }
            // The header is built once, after the loop, from the same user whose id went into
            // every stamp.
            var header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            var requestEntity = new HttpEntity<>(JsonHandler.convertToJSON(req), header);
            return template.exchange(endpoint, HttpMethod.POST, requestEntity, ImportExportOtherBankWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Saving import/export other bank records failed", e);
        }
    }

    @GetMapping("/get")
    public ImportExportOtherBankWrapper get(@RequestParam("cid") String cid) {
        try {
            // cid goes into the path as one encoded segment, so "15" gives
            // .../api/importExportOtherBank/15.
            var endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/importExportOtherBank")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            return template.exchange(endpoint, HttpMethod.GET, null, ImportExportOtherBankWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so any failed read reaches the client as null.
        return null;
    }

}
