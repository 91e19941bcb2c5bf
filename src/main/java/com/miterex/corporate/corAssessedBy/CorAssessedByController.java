/*
 * Relays assessed-by data for a corporate record between the client and the corporate service. The
 * get endpoint fetches a CorAssessedByDto by corporate id and fills in an empty object and child
 * list when the service returns none. Save stamps the current user and time onto the posted DTO,
 * forwards it as JSON with a user-id header, and returns the service's boolean answer. Both
 * endpoints catch remote errors and return a fallback value instead of failing.
 */
package com.miterex.corporate.corAssessedBy;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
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
@RequestMapping("/corAssessedBy")
public class CorAssessedByController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public CorAssessedByDto get(@RequestParam("cid") String cid) {
        try {
            // cid becomes a path segment, so cid "7" targets /api/corAssessedBy/7.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/corAssessedBy")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            CorAssessedByDto result = template.exchange(endpoint, HttpMethod.GET, null, CorAssessedByDto.class)
                    .getBody();
            if (result == null) {
                result = new CorAssessedByDto();
            }

            // Gives callers an empty list instead of null, so they can iterate without a null
            // check.
            if (result.getChildList() == null){
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback DTO leaves childList null, unlike the normal path above.
            return new CorAssessedByDto();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody CorAssessedByDto dto) {
        String endpoint = CORPORATE_BASE_URL + "/api/corAssessedBy/save";
        // Read outside the try block, so a missing or non-UserPrincipal principal throws instead
        // of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            dto.setCreatedBy(String.valueOf(user.getId()));
            dto.setCreatedDate(new Date());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(dto), header);
            // Unboxing the Boolean body throws if the service returns no body; the catch below
            // then turns that into false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
