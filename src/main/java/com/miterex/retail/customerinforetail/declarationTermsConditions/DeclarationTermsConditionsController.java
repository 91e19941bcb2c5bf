/*
 * Forwards declaration terms-and-conditions saves and lookups to the retail service, whose base
 * URL comes from configuration. Save stamps audit fields on each record in the incoming wrapper
 * with the logged-in user, then posts the whole wrapper as JSON with a user-id header and returns
 * the service's reply; every failure surfaces as IllegalStateException. Lookup by loan id returns
 * the decoded wrapper, or null after printing any error.
 */
package com.miterex.retail.customerinforetail.declarationTermsConditions;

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
@RequestMapping("/declaration/terms/conditions")
public class DeclarationTermsConditionsController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public DeclarationTermsConditionsWrapper save(@RequestBody DeclarationTermsConditionsWrapper reqEntityWrapper) {
        try {
            // A plain string URL, which RestTemplate treats as a URI template, unlike the prebuilt
            // URI in get.
            String endpoint = RETAIL_BASE_URL + "/api/declaration/terms/conditions/save";
            UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());
            // Each record is stamped on its own: records with an id get the modified fields and
            // new ones get the created fields, so one save can mix inserts and updates. A null
            // entityList throws here and ends in the IllegalStateException below; an empty list is
            // posted with nothing stamped.
            for(DeclarationTermsConditions entity : reqEntityWrapper.getEntityList()) {
                if(entity.getId() != null) {
                    entity.setModifiedBy(String.valueOf(user.getId()));
                    entity.setModifiedDate(new Date());
                } else {
                    entity.setCreatedBy(String.valueOf(user.getId()));
                    entity.setCreatedDate(new Date());
                }
            }

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The whole wrapper is serialized, including toBeDeletedIds, which this controller
            // never reads.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntityWrapper), header);
            return template.exchange(endpoint, HttpMethod.POST, req, DeclarationTermsConditionsWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Checked and unchecked failures alike are rewrapped, so callers see one exception
            // type with the original cause attached.
            throw new IllegalStateException("Failed to save declaration terms and conditions", e);
        }
    }

    @GetMapping("/get")
    public DeclarationTermsConditionsWrapper get(@RequestParam("loanId") String loanId) {
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/declaration/terms/conditions")
                    .pathSegment(loanId)
                    .build().encode().toUri();
            DeclarationTermsConditionsWrapper result = template.exchange(endpoint, HttpMethod.GET, null, DeclarationTermsConditionsWrapper.class).getBody();
            return result;
        } catch (Exception e) {
            // Errors are printed and the method falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
