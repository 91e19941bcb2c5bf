/*
 * Forwards liability-position saves and lookups to the corporate service at a configured base URL.
 * Save stamps audit fields on every parent and child DTO with the authenticated user's id,
 * serializes the wrapper to JSON and posts it with a user-id header. Get passes the customer id as
 * an encoded path segment. Both return the remote wrapper, or null after printing the stack trace
 * when anything in the try block throws.
 */
package com.miterex.corporate.presentProposalLiabilityPosition;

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
@RequestMapping("/presentProposalLiabilityPosition")
public class PresentProposalLiabilityPositionController {

    /**
     * Each endpoint is this value with a fixed path appended, so a trailing slash here would give
     * a double slash in the path.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public PresentProposalLiabilityPositionWrapper save(@RequestBody PresentProposalLiabilityPositionWrapper req){
        PresentProposalLiabilityPositionWrapper response;
        UserPrincipal user;
        String requiredEndpoint = CORPORATE_BASE_URL + "/api/presentProposalLiabilityPosition/save";
        try{
            // If there is no authentication, or its principal is not a UserPrincipal, this line
            // throws and the catch returns null.
            user =(UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // new records get creation audit data, existing ones get modification audit data
            for(PresentProposalLiabilityPositionDto dto : req.getGetPresentProposalLiabilityPosition()){
               // Children follow their parent's id, not their own. A new child added to an
               // existing position gets only modified fields. A null childList throws and ends in
               // the null response.
               if (dto.getId() == null){
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(user.getId()));
                    for (PresentProposalLiabilityPositionChildDto item : dto.getChildList()){
                        item.setCreatedDate(new Date());
                        item.setCreatedBy(String.valueOf(user.getId()));
                    }
                } else{
                    dto.setModifiedBy(String.valueOf(user.getId()));
                    dto.setModifiedDate(new Date());
                    for (PresentProposalLiabilityPositionChildDto item : dto.getChildList()){
                        item.setModifiedDate(new Date());
                        item.setModifiedBy(String.valueOf(user.getId()));
                    }
                }
            }

            // The header carries the same id that was written into the audit fields.
            HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> entity = new HttpEntity<>(jsonHandler.convertToJSON(req), headers);
            // The response JSON is mapped back into a wrapper; an empty response body gives null.
            response = template.exchange(requiredEndpoint, HttpMethod.POST, entity, PresentProposalLiabilityPositionWrapper.class).getBody();
        }catch (Exception e){
            // Callers get no body instead of an error status.
            response = null;
            e.printStackTrace();
        }
        return response;
    }

    @GetMapping("/get")
    public PresentProposalLiabilityPositionWrapper get(@RequestParam("cid") String id) throws java.io.UnsupportedEncodingException {
        PresentProposalLiabilityPositionWrapper response;
        // The id stays a single path segment, for example "A/1 B" becomes "A%2F1%20B".
        String requiredEndpoint = CORPORATE_BASE_URL + "/api/presentProposalLiabilityPosition/" + UriUtils.encodePathSegment(id, StandardCharsets.UTF_8.name());
        try{
            // Passing a URI rather than a String keeps RestTemplate from encoding it again, which
            // would turn %2F into %252F. With no entity, this call sends no user-id header.
            response = template.exchange(URI.create(requiredEndpoint), HttpMethod.GET, null, PresentProposalLiabilityPositionWrapper.class).getBody();
        }catch (Exception e){
            response = null;
            e.printStackTrace();
        }
        return response;
    }
}
