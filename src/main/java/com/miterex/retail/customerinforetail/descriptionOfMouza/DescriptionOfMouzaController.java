/*
 * Forwards description-of-mouza saves and lookups to the retail service at a configured base URL.
 * save stamps the current user's id and the time as modifier when the record has an id and as
 * creator otherwise, and adds the username. It then serializes the record to a JSON string through
 * JsonHandler and posts it with a user-id header; failures are rethrown as IllegalStateException.
 * get fetches a record by cid and returns null on any failure.
 */
package com.miterex.retail.customerinforetail.descriptionOfMouza;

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
import org.springframework.web.util.UriUtils;

@RestController
@RequestMapping(value = "/description-of-mouza")
public class DescriptionOfMouzaController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public DescriptionOfMouza save(@RequestBody DescriptionOfMouza reqEntity) {
        try {
            final String endpoint = RETAIL_BASE_URL + "/api/description-of-mouza/save";

            // The cast assumes an authenticated UserPrincipal; otherwise the exception is rethrown
            // by the catch below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // Update versus insert is decided only by whether id is null: id 5 gets modifiedBy and
            // modifiedDate, while a null id gets createdBy and createdDate.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }

            // The username is set on every save, new or updated.
            reqEntity.setUserName(user.getUsername());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

            // The body is a pre-built JSON string from JsonHandler rather than the object itself,
            // so RestTemplate sends that text as it is.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
            DescriptionOfMouza descriptionOfMouza = template.exchange(endpoint, HttpMethod.POST, req,
                    DescriptionOfMouza.class).getBody();
            return descriptionOfMouza;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Failed to save description of mouza", ex);
        }
    }

    @GetMapping("/get")
    public DescriptionOfMouza get(@RequestParam(value = "cid", required = true) String cid) {
        try {
            // cid is encoded as a single path segment, so "a b" becomes "a%20b", and URI.create
            // stops RestTemplate from encoding it a second time.
            URI endpoint = URI.create(RETAIL_BASE_URL + "/api/description-of-mouza/" + UriUtils.encodePathSegment(cid, "UTF-8"));

            DescriptionOfMouza result = template.exchange(endpoint, HttpMethod.GET, null, DescriptionOfMouza.class).getBody();
            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure lands here and yields null instead of an error response.
        return null;
    }
}
