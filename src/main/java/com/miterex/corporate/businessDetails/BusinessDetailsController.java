/*
 * Forwards saves and lookups of business details to the corporate API, whose base URL comes from
 * configuration, through the injected RestTemplate. Save stamps audit fields on the record and on
 * each successor relation from the logged-in user. It then posts the record with that user's id in
 * a header. Get fetches a record by the cid path segment. Both return the remote body, or print
 * the stack trace and return null on any exception.
 */
package com.miterex.corporate.businessDetails;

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
@RequestMapping("/business/details")
public class BusinessDetailsController {
    /**
     * Create versus update is decided per object by its own null id, so stamps can mix: a parent
     * with a null id and a relation with id 7 gives the parent createdBy and the relation
     * modifiedBy.
     */
    @PostMapping("/save")
    public BusinessDetails save(@RequestBody BusinessDetails reqEntity) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/business/details/save";
            // Expects an authenticated UserPrincipal; a missing authentication or another
            // principal type throws inside the try, so save returns null.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            if (reqEntity.getId() == null) {
                reqEntity.setCreatedDate(new Date());
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
            } else {
                reqEntity.setModifiedDate(new Date());
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
            }
            if (reqEntity.getSuccessorRelation() != null)
            for(BusinessDetailsRelations dto: reqEntity.getSuccessorRelation()){
                if (dto.getId() == null) {
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(user.getId()));
                }else {
                    dto.setModifiedDate(new Date());
                    dto.setModifiedBy(String.valueOf(user.getId()));
                }
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // The user id travels both in the audit fields and in this header.
            headers.set("user-id", String.valueOf(user.getId()));
            HttpEntity<BusinessDetails> req = new HttpEntity<>(reqEntity, headers);
            ResponseEntity<BusinessDetails> resp = template.exchange(endpoint, HttpMethod.POST, req, BusinessDetails.class);
            return resp.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @GetMapping("/get")
    public BusinessDetails get(@RequestParam("cid") String cid) {
        try {
            // cid is added as its own segment, so cid 12 gives the base URL followed by
            // /api/business/details/12, and encode escapes characters such as spaces.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/business/details")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            // No request entity, so reads carry no user-id header.
            ResponseEntity<BusinessDetails> resp = template.exchange(endpoint, HttpMethod.GET, null, BusinessDetails.class);
            return resp.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }





    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
}
