/*
 * Relays audit observation records between clients and the corporate service. Save picks which
 * audit fields to stamp from whether the record already has an id. It then posts the record as
 * JSON with a user-id header and returns the record the service replies with. Get fetches one
 * record, with the cid value placed in the URL path. Both methods catch any exception, print its
 * stack trace and return null, so the client gets an empty body instead of an error.
 */
package com.miterex.corporate.auditReportObservation;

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
@RequestMapping("/audit/report/observation")
public class AuditReportObservationController {

    /**
     * Base address of the corporate service from configuration, prefixed to both outgoing paths.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired private RestTemplate template;
    @Autowired private JsonHandler jsonHandler;

    @PostMapping("/save")
    public AuditReportObservation save(@RequestBody AuditReportObservation reqEntity) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/audit/report/observation/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A non-null id is treated as an update. For example, id 7 gets modifiedBy and
            // modifiedDate, while the created fields stay as the client sent them. A null id gets
            // only the created fields.
            if(reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }

            // The acting user's id is sent both in the audit fields and as a user-id header.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(reqEntity), header);
            // The service's reply is decoded straight into an AuditReportObservation and returned
            // unchanged.
            ResponseEntity<AuditReportObservation> response = template.exchange(endpoint, HttpMethod.POST, req, AuditReportObservation.class);
            return response.getBody();
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @GetMapping("/get")
    public AuditReportObservation get(@RequestParam("cid") String cid) {
        try {
            // cid becomes the final path segment, so cid 42 gives
            // .../api/audit/report/observation/42. encode() escapes characters such as spaces or
            // slashes inside cid so they stay within that one segment.
            URI endpoint = UriComponentsBuilder
                    .fromUriString(CORPORATE_BASE_URL + "/api/audit/report/observation")
                    .pathSegment(cid).build().encode()
                    .toUri();
            // Passing a finished URI means RestTemplate does no further template expansion or
            // encoding of it.
            ResponseEntity<AuditReportObservation> response = template.exchange(endpoint, HttpMethod.GET, null, AuditReportObservation.class);
            AuditReportObservation result = response.getBody();

            return result;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
