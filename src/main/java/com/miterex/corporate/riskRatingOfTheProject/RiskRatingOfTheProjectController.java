/*
 * Proxies saving and fetching a project's risk rating to the corporate module. Save first stamps
 * audit fields on the posted DTO, choosing modifier fields when it already has an id and creator
 * fields otherwise. It then sends the DTO as JSON with a user-id header and returns the DTO the
 * module sends back. Save failures are rethrown, while fetch failures become null. Fetch places
 * the corporate id in the URL path.
 */
package com.miterex.corporate.riskRatingOfTheProject;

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
import org.springframework.http.ResponseEntity;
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
@RequestMapping("/risk-rating-of-the-project")
public class RiskRatingOfTheProjectController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public RiskRatingOfTheProjectDto save(@RequestBody RiskRatingOfTheProjectDto reqEntity){
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/risk-rating-of-the-project/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A non-null id marks an update, so id 5 sets only modifiedBy/modifiedDate and leaves
            // any creator fields as the client sent them. A null id sets only
            // createdBy/createdDate.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(reqEntity), header);
            ResponseEntity<RiskRatingOfTheProjectDto> response = template.exchange(endpoint, HttpMethod.POST, req, RiskRatingOfTheProjectDto.class);
            return response.getBody();
        } catch (Exception e){
            e.printStackTrace();
            // The exception is wrapped with the original as its cause, which covers a failed
            // principal cast, JSON conversion or the remote call.
            throw new IllegalStateException("Saving risk rating of the project failed", e);
        }
    }

    @GetMapping("/get")
    public RiskRatingOfTheProjectDto getRiskratingProject(@RequestParam("cid") String cid){
        try {
            // "." and ".." are dot-segments that URI path normalization treats as the current or
            // parent directory rather than as an id, so they are rejected before building the
            // path.
            if (".".equals(cid) || "..".equals(cid)) {
                return null;
            }
            // pathSegment encodes cid as a single segment, so "12" gives
            // /api/risk-rating-of-the-project/12 and a "/" inside cid becomes %2F.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/risk-rating-of-the-project")
                    .pathSegment(cid).build().encode().toUri();
            RiskRatingOfTheProjectDto result = template.exchange(endpoint, HttpMethod.GET, null, RiskRatingOfTheProjectDto.class).getBody();
            return result;
        } catch (Exception e){
            e.printStackTrace();
            // Returning null here makes a failed call indistinguishable from an empty response
            // body.
            return null;
        }
    }

}
