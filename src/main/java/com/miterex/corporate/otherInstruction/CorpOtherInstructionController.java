/*
 * Forwards save and lookup of a corporate's other instruction to the corporate module's API. save
 * fills audit fields from the signed-in user, choosing creation or modification fields by whether
 * the entity already has an id. It then posts the entity as JSON with a user-id header and returns
 * the entity the remote service sends back. get looks a record up by corporate id and returns null
 * on any failure, while save rethrows.
 */
package com.miterex.corporate.otherInstruction;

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
@RequestMapping(value = "/corporate/other-instruction")
public class CorpOtherInstructionController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public CorpOtherInstruction save(@RequestBody CorpOtherInstruction rEntity) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/other-instruction/save";
            UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A null id marks a new record, so only the created fields are filled. An existing id
            // fills only the modified fields.
            if (rEntity.getId() == null) {
                rEntity.setCreatedBy(String.valueOf(user.getId()));
                rEntity.setCreatedDate(new Date());
            } else {
                rEntity.setModifiedBy(String.valueOf(user.getId()));
                rEntity.setModifiedDate(new Date());
            }

            // The same user id goes both into the body's audit fields and into the user-id header.
            HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(this.jsonHandler.convertToJSON(rEntity), header);
            return this.template.exchange(endpoint, HttpMethod.POST, req, CorpOtherInstruction.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Unchecked exceptions are rethrown unchanged. Checked ones are wrapped in
            // IllegalStateException, since the method declares none.
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }

    @GetMapping("/get")
    public CorpOtherInstruction get(@RequestParam("cid") String cid) {
        try {
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/corporate/other-instruction")
                    .pathSegment(cid).build().encode().toUri();
            return this.template.exchange(endpoint, HttpMethod.GET, null, CorpOtherInstruction.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Null here stands both for a failed call and for a response with no body.
            return null;
        }
    }

}
