/*
 * Forwards primary-security reads and writes to the corporate service over HTTP. On save, it
 * stamps audit fields from the signed-in user, turns the entity into JSON and sends it with a
 * user-id header. On get, it encodes the caller's cid into the URL path. Both methods print and
 * swallow any exception and return null, so callers get a null body instead of an error status.
 */
package com.miterex.corporate.primarySecurity;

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
@RequestMapping("/primary/security")
public class PrimarySecurityController {

    /**
     * Base URL of the corporate service; each endpoint path is joined to it by plain string
     * concatenation, so a trailing slash here gives a double slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public PrimarySecurity save(@RequestBody PrimarySecurity reqEntity) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/primary/security/save";
            // Assumes the principal is a UserPrincipal; any other principal type throws
            // ClassCastException, which the catch below turns into a null response.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A non-null id means an existing record, so only the modified fields are stamped; a
            // null id marks a new record and sets the created fields instead.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(reqEntity), header);
            return template.exchange(endpoint, HttpMethod.POST, req, PrimarySecurity.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @GetMapping("/get")
    public PrimarySecurity get(@RequestParam("cid") String cid) {
        try {
            // Encoding cid as a path segment stops characters such as '/' from changing the route,
            // e.g. 'a/b' becomes 'a%2Fb'; passing a URI below keeps RestTemplate from encoding the
            // '%' again.
            String endpoint = CORPORATE_BASE_URL + "/api/primary/security/" + UriUtils.encodePathSegment(cid, "UTF-8");
            PrimarySecurity result = template.exchange(URI.create(endpoint), HttpMethod.GET, null, PrimarySecurity.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
