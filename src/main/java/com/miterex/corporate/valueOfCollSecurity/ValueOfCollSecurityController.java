/*
 * Proxies save and fetch calls for collateral security values to the corporate service. On save,
 * the caller is read from the Spring Security context and stamped as creator or modifier. The
 * entity is then sent as JSON with a user-id header, and the service's reply is returned. Fetch
 * builds an encoded URI from the cid and returns the service's entity, or null on any failure.
 */
package com.miterex.corporate.valueOfCollSecurity;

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
@RequestMapping("/value/of/coll/security")
public class ValueOfCollSecurityController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public ValueOfCollSecurity save(@RequestBody ValueOfCollSecurity reqEntity) {

        try {

            String endpoint = CORPORATE_BASE_URL + "/api/value/of/collateral/security/save";
            // find user from authentication

            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // A non-null id marks an update, so only the modified fields are set; a null id marks
            // a new record and only the created fields are set.
            if (reqEntity.getId() != null) {

                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());

            } else {

                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }

            // header


            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));


            // The entity is serialized by JsonHandler, and the body is sent as that String rather
            // than as the object itself.
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(reqEntity), header);

            // The returned body is whatever the corporate service sends back for the saved record,
            // and it may be null if the reply has no body.
            return template.exchange(endpoint, HttpMethod.POST, req, ValueOfCollSecurity.class).getBody();


        } catch (Exception e) {

            e.printStackTrace();
            // Unlike get, save does not swallow errors; every exception is wrapped and rethrown to
            // the caller.
            throw new RuntimeException(e);
        }

    }

    @GetMapping("/get")
    public ValueOfCollSecurity get(@RequestParam("cid") String cid) {

        try {


            // The cid becomes an encoded path segment appended after the collateral security path.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/value/of/collateral/security")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();

            ValueOfCollSecurity result = template.exchange(endpoint, HttpMethod.GET, null, ValueOfCollSecurity.class).getBody();

            return result;


        } catch (Exception e) {

            e.printStackTrace();
        }

        // Reached only after an exception, so a null result can mean either a failure or an empty
        // reply.
        return null;
    }
}
