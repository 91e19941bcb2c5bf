/*
 * Passes sanction history reads and writes through to the corporate service, whose base URL comes
 * from configuration. On save it sets audit fields on every parent and child record from the
 * logged-in user, converts the wrapper to JSON and posts it with a user-id header. On get it sends
 * the customer id as a path segment. Both endpoints print any exception and return null instead of
 * an error response.
 */
package com.miterex.corporate.sanctionHistory;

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
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

@RestController
@RequestMapping("/sanction/history/")
public class SanctionHistoryController {

    /**
     * Base URL of the corporate service; each endpoint path is appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Returns the wrapper the corporate service sends back, or null if any step fails, including a
     * null record or child list.
     */
    @PostMapping("/save")
    public SanctionHistoryWrapper save(@RequestBody SanctionHistoryWrapper req) {
        try {
            String endpoint = this.CORPORATE_BASE_URL + "/api/sanction/history/save";
            // The principal is cast to UserPrincipal, so any other authentication type throws
            // here, and the catch turns that into a null return.
            UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            for (SanctionHistory dto : req.getSanctionHistories()) {
                // A null id marks a new record: the record and its children get created fields,
                // and the loop skips to the next record. Existing records get modified fields
                // instead. Children follow the parent's state, so a new child under an existing
                // parent is stamped as modified.
                if (dto.getId() == null) {
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(user.getId()));
                    // An empty child list stamps nothing, but a null child list throws
                    // NullPointerException.
                    for (SanctionHistoryChild child : dto.getChildList()) {
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(user.getId()));
                    }
                    continue;
                }
                dto.setModifiedBy(String.valueOf(user.getId()));
                dto.setModifiedDate(new Date());
                for (SanctionHistoryChild child : dto.getChildList()) {
                    child.setModifiedDate(new Date());
                    child.setModifiedBy(String.valueOf(user.getId()));
                }
            }

            // The user id is sent both in this user-id header and in the audit fields of the body.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // JsonHandler turns the body into a JSON string before sending, so the template's
            // converters do not build it.
            HttpEntity<String> requestEntity = new HttpEntity(JsonHandler.convertToJSON(req), header);

            // getBody() can be null if the service responds without a body.
            SanctionHistoryWrapper result = this.template.exchange(endpoint, HttpMethod.POST, requestEntity, SanctionHistoryWrapper.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @GetMapping({"/get"})
    public SanctionHistoryWrapper get(@RequestParam("cid") String cid) {
        try {
            // The customer id becomes one encoded path segment, so cid 42 gives
            // {base}/api/sanction/history/42.
            URI endpoint = UriComponentsBuilder.fromUriString(this.CORPORATE_BASE_URL)
                    .path("/api/sanction/history")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            // The GET request sends no extra headers and no body.
            SanctionHistoryWrapper wrapper = this.template.exchange(endpoint, HttpMethod.GET, null, SanctionHistoryWrapper.class).getBody();
            return wrapper;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
