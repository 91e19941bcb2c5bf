/*
 * Forwards FDR detail requests to the retail service in batches. save stamps audit fields on every
 * entity in the wrapper's list and posts the whole wrapper as JSON with a user-id header. get
 * loads the wrapper for one loan id. Save failures become IllegalStateException, while get
 * failures return null.
 */
package com.miterex.retail.valuationOfCollateral.detailsOfFDR;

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
@RequestMapping("/details-of-fdr")
public class DetailsOfFDRController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public DetailsOfFDRWrapper save(@RequestBody DetailsOfFDRWrapper reqEntityWrapper){
        try{
            String endpoint = RETAIL_BASE_URL + "/api/details-of-fdr/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // A null entityList throws here, and the catch rethrows it. Each entity is sorted by
            // whether its id is set, so a list with ids [7, null] gets modified fields on the
            // first and created fields on the second.
            for (DetailsOfFDR entity :reqEntityWrapper.getEntityList()) {
                if(entity.getId() != null){
                    entity.setModifiedBy(String.valueOf(user.getId()));
                    entity.setModifiedDate(new Date());
                }else{
                    entity.setCreatedBy(String.valueOf(user.getId()));
                    entity.setCreatedDate(new Date());
                }
            }

            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // toBeDeletedIds is serialized unchanged alongside the stamped list.
            HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(reqEntityWrapper),header);

            // Any non-2xx status throws inside exchange, so a failed save never returns a partial
            // wrapper.
            final ResponseEntity<DetailsOfFDRWrapper> resp = template.exchange(endpoint, HttpMethod.POST, req, DetailsOfFDRWrapper.class);
            return resp.getBody();
        }catch (Exception e){
            e.printStackTrace();
            throw new IllegalStateException("Failed to save details of FDR", e);
        }
    }

    /**
     * loanId becomes the last path segment, so loanId 15 calls {base}/api/details-of-fdr/15, and
     * the reply is the whole wrapper rather than a single entity.
     */
    @GetMapping("/get")
    public DetailsOfFDRWrapper get( @RequestParam("loanId")String loanId){
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/details-of-fdr")
                    .pathSegment(loanId)
                    .build()
                    .encode()
                    .toUri();

            final ResponseEntity<DetailsOfFDRWrapper> resp = template.exchange(endpoint, HttpMethod.GET, null, DetailsOfFDRWrapper.class);
            DetailsOfFDRWrapper result = resp.getBody();
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        // This is reached only after an exception, so callers cannot tell a failed call from an
        // empty reply, since both give null.
        return null;
    }
}
