/*
 * Passes history-of-commencement saves and reads on to the corporate module. Saving takes the
 * record from the JSON body, picks modified or created audit stamps by whether it already has an
 * id, and posts it with a user-id header. Reading puts the corporate id in the URL path. Save
 * wraps any failure in IllegalStateException, while get logs failures and returns null.
 */
package com.miterex.corporate.historyOfCommencement;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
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
@RequestMapping("/history/of/commencement")
public class HistoryOfCommencementController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public HistoryOfCommencement save(@RequestBody HistoryOfCommencement historyOfCommencement) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/history/commencement/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A non-null id marks an update, so only modifiedBy and modifiedDate are set and the
            // created fields keep whatever the body supplied; a null id sets only the created
            // fields.
            if (historyOfCommencement.getId() != null) {
                historyOfCommencement.setModifiedBy(String.valueOf(user.getId()));
                historyOfCommencement.setModifiedDate(new Date());
            } else {
                historyOfCommencement.setCreatedBy(String.valueOf(user.getId()));
                historyOfCommencement.setCreatedDate(new Date());
            }
            var header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            var req = new HttpEntity<>(JsonHandler.convertToJSON(historyOfCommencement), header);
            return template.exchange(endpoint, HttpMethod.POST, req, HistoryOfCommencement.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Failed to save history of commencement", e);
        }
    }

    @GetMapping("/get")
    public HistoryOfCommencement get(@RequestParam("cid") String cid) {
        try {
            // cid becomes one encoded path segment, so "42" gives .../api/history/commencement/42
            // and a slash inside cid is escaped as %2F rather than starting a new segment.
            var endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/history/commencement")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            var result = template.exchange(endpoint, HttpMethod.GET, null, HistoryOfCommencement.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception; an empty remote body also makes getBody return
        // null, so both cases give the client null.
        return null;
    }


}
