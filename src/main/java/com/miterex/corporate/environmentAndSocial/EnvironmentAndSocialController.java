/*
 * Proxies environment-and-social reads and writes to the corporate service. Saving stamps audit
 * fields from the authenticated user, picking creator or modifier fields by whether the entity
 * already has an id. It then posts the entity as JSON with a user-id header and returns the entity
 * the service sends back. Reading fetches the record by corporate id.
 */
package com.miterex.corporate.environmentAndSocial;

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
@RequestMapping(value = "/environment/and/social")
public class EnvironmentAndSocialController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Any failure, such as a principal that is not a UserPrincipal or a failed remote call, is
     * printed and then rethrown as an IllegalStateException that keeps the cause.
     */
    @PostMapping("/save")
    public EnvironmentAndSocial save(@RequestBody EnvironmentAndSocial reqEntity)
    {
        try {
            String endpoint       = CORPORATE_BASE_URL + "/api/environment/and/social/save";
            UserPrincipal user    = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Update Operation
            if(reqEntity.getId() != null){
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }
            // Save Operation
            else{
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            // The same user id that was stamped on the entity goes into the user-id header of the
            // remote call.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(reqEntity),header);
            return template.exchange(endpoint, HttpMethod.POST, req, EnvironmentAndSocial.class).getBody();
        }catch(Exception e){
            e.printStackTrace();
            throw new IllegalStateException("Environment and social save failed", e);
        }
    }

    /**
     * Returns null both when the lookup fails and for the rejected cid values, so callers cannot
     * tell a missing record from an error.
     */
    @GetMapping("/get")
    public EnvironmentAndSocial get(@RequestParam("cid")String cid){
        try{
            // encodePathSegment leaves dots unescaped, so a cid of "." or ".." would become a dot
            // segment in the URI path. Those values return null without calling the service.
            if(".".equals(cid) || "..".equals(cid)){
                return null;
            }
            // cid is encoded as a single path segment, so "a/b" becomes "a%2Fb" and stays one
            // segment instead of adding a path level.
            URI endpoint      = URI.create(CORPORATE_BASE_URL + "/api/environment/and/social/" + UriUtils.encodePathSegment(cid, "UTF-8"));
            EnvironmentAndSocial result = template.exchange(endpoint, HttpMethod.GET, null, EnvironmentAndSocial.class).getBody();
            return result;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
