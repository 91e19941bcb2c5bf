/*
 * Forwards saves and lookups of business-parameter changes to the configured corporate API. Save
 * walks the wrapper's entries and stamps each entry, and every child in its list, as created or
 * modified by the current user. It then posts the wrapper as a JSON string with a user-id header.
 * Get fetches the wrapper by the cid path segment. Any exception is printed and the method returns
 * null.
 */
package com.miterex.corporate.businessParametersChanged;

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
@RequestMapping("/businessParametersChanged")
public class BusinessParametersChangedController {
    @PostMapping("/save")
    public BusinessParametersChangedWrapper save(@RequestBody BusinessParametersChangedWrapper req) {

        try {
            String endpoint = CORPORATE_BASE_URL + "/api/businessParametersChanged/save";
            // Requires the authentication principal to be a UserPrincipal; otherwise the cast
            // fails and save returns null.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // The entry list is iterated without a null check, so a missing list throws inside the
            // try and the endpoint returns null.
            for(BusinessParametersChangedDto dto : req.getGetBusinessParametersChanged()){
                // Children follow the parent's branch rather than their own ids: under a new entry
                // every child gets created fields, and under an existing entry, say id 5, every
                // child gets modified fields, even one with a null id.
                if(dto.getId() == null){
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(user.getId()));
                    if(dto.getChildList() != null) for(BusinessParametersChangedChildDto dtos : dto.getChildList()){
                        dtos.setCreatedDate(new Date());
                        dtos.setCreatedBy(String.valueOf(user.getId()));
                    }
                }else{
                    dto.setModifiedBy(String.valueOf(user.getId()));
                    dto.setModifiedDate(new Date());
                    if(dto.getChildList() != null) for(BusinessParametersChangedChildDto dtos : dto.getChildList()){
                        dtos.setModifiedDate(new Date());
                        dtos.setModifiedBy(String.valueOf(user.getId()));
                    }
                }
            }

            // Unlike the business-details save, the header is built by JsonHandler from a
            // one-entry map holding the user id, and the body is sent as an already serialized
            // string.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> requestEntity = new HttpEntity<>(JsonHandler.convertToJSON(req), header);
            ResponseEntity<BusinessParametersChangedWrapper> exchange = template.exchange(endpoint, HttpMethod.POST, requestEntity, BusinessParametersChangedWrapper.class);
            return exchange.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @GetMapping("/get")
    public BusinessParametersChangedWrapper get(@RequestParam("cid") String cid) {
        try {
            // cid becomes its own encoded path segment after /api/businessParametersChanged.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/businessParametersChanged")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            // Reads pass no request entity, so no user-id header is sent.
            ResponseEntity<BusinessParametersChangedWrapper> resp = template.exchange(endpoint, HttpMethod.GET, null, BusinessParametersChangedWrapper.class);
            return resp.getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same configured base URL property as the business-details controller.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

}
