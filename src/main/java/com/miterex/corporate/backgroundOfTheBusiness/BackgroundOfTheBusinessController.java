/*
 * Proxies the background-of-the-business form to the corporate service. GET reads the record for a
 * corporate id, and POST stamps audit fields from the signed-in user before forwarding the record.
 * Both handlers catch any exception, print its stack trace and return a neutral value (an empty
 * DTO or false), so callers get no error status from them. Both calls share the configured base
 * URL.
 */
package com.miterex.corporate.backgroundOfTheBusiness;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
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
@RequestMapping("/background_of_the_business")
public class BackgroundOfTheBusinessController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public BackgroundOfTheBusinessDto get(@RequestParam("cid") String cid) {
        try {
            // The cid becomes one extra path segment, so cid 42 targets
            // .../api/backgroundOfTheBusiness/42; encode() percent-escapes characters such as '/'
            // so a cid stays a single segment.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/backgroundOfTheBusiness")
                    .pathSegment(cid).build().encode().toUri();
            BackgroundOfTheBusinessDto result = template
                    .exchange(endpoint, HttpMethod.GET, null, BackgroundOfTheBusinessDto.class).getBody();
            // An empty response body is replaced by a blank DTO so the client always receives an
            // object to bind a form to.
            if (result == null) {
                result = new BackgroundOfTheBusinessDto();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new BackgroundOfTheBusinessDto();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody BackgroundOfTheBusinessDto backgroundOfBusinessEntity) {


        final String endpoint = CORPORATE_BASE_URL+"/api/backgroundOfTheBusiness/save";

        // This is read outside the try, so a missing or non-UserPrincipal authentication throws
        // out of the handler instead of returning false.
        UserPrincipal user =  (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();


        try {

            // A non-null id marks an update, so only the modified fields are stamped; a new record
            // gets only the created fields.
            if (backgroundOfBusinessEntity.getId() != null) {
                backgroundOfBusinessEntity.setModifiedBy(String.valueOf(user.getId()));
                backgroundOfBusinessEntity.setModifiedDate(new Date());
            } else {
                backgroundOfBusinessEntity.setCreatedBy(String.valueOf(user.getId()));
                backgroundOfBusinessEntity.setCreatedDate(new Date());
            }


            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set("user-id",String.valueOf(user.getId()));

            HttpEntity<BackgroundOfTheBusinessDto> req = new HttpEntity<>(backgroundOfBusinessEntity,headers);

            // The Boolean body is unboxed here; a null body throws, and the catch turns that into
            // false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

            return result;
        }catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

    }
}
