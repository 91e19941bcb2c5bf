/*
 * Relays renewal data between callers and the corporate service. save sets the current user as
 * creator and the current time as creation date, posts the DTO as JSON with a user-id header, and
 * returns the RenewalDto the service sends back. getNatureOfBusiness calls the service's list
 * endpoint with a corporate id and maps the reply to a single RenewalDto.
 */
package com.miterex.corporate.renewal;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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

@RestController
@RequestMapping("/renewal")
public class RenewalController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping({"/save"})
    public RenewalDto save(@RequestBody RenewalDto renewal) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/renewal/save";
            // The cast requires the authenticated principal to be a UserPrincipal; any other type
            // throws ClassCastException, which the catch below prints and rethrows.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Creator and creation date are always overwritten here, whatever the client sent.
            renewal.setCreatedBy(String.valueOf(user.getId()));
            renewal.setCreatedDate(new Date());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(renewal), header);
            RenewalDto result = template.exchange(endpoint, HttpMethod.POST, req, RenewalDto.class).getBody();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure is printed and then rethrown. Runtime exceptions, such as
            // RestTemplate's HTTP client errors, pass through unchanged, and any checked exception
            // is wrapped in IllegalStateException, so the method needs no throws clause.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new IllegalStateException(e);
        }
    }


    /**
     * Unlike save, this method has no try block, so a failed call goes straight to Spring's error
     * handling; cid is passed as a URI template variable and RestTemplate encodes it.
     */
    @GetMapping({"/get"})
    public RenewalDto getNatureOfBusiness(@RequestParam(value = "cid", required = true) String cid){
        String endpoint = CORPORATE_BASE_URL + "/api/renewal/list?cid={cid}";
        RenewalDto result = template.exchange(endpoint, HttpMethod.GET, null, RenewalDto.class, Collections.singletonMap("cid", cid)).getBody();

        return result;
    }
}
