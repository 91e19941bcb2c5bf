/*
 * Forwards save and fetch requests for qualitative assessments to a separate corporate service
 * over HTTP through RestTemplate. Save stamps audit fields from the signed-in user before
 * forwarding, and get passes the identifier straight through. Both methods swallow any failure and
 * return null instead of an error.
 */
package com.miterex.corporate.corQualitativeAssessments;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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

@RestController
@RequestMapping("/corporate/qualitative/assessments")
public class CorQualitativeAssessmentsController {

    /**
     * Base URL of the corporate service, read from configuration; both endpoint paths are appended
     * to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public CorQualitativeAssessments save(@RequestBody CorQualitativeAssessments reqEntity) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/qualitative/assessments/save";
            // Assumes an authenticated UserPrincipal; a missing authentication or another
            // principal type throws, and the catch below turns that into null.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Only one audit pair is set per call; the other pair keeps whatever value the client
            // sent.
            if (reqEntity.getId() != null) {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            } else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // Forwards the caller's id as a header so the corporate service also knows who made
            // the change.
            headers.set("user-id", String.valueOf(user.getId()));
            HttpEntity<CorQualitativeAssessments> req = new HttpEntity<>(reqEntity, headers);
            // Returns whatever the corporate service sends back, typically the saved record.
            return template.exchange(endpoint, HttpMethod.POST, req, CorQualitativeAssessments.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @GetMapping("/get")
    public CorQualitativeAssessments get(@RequestParam("cid") String cid) {
        try {
            // cid is passed as a URI variable so it gets encoded as a single path segment
            String endpoint = CORPORATE_BASE_URL + "/api/qualitative/assessments/{cid}";
            // A null request entity sends no body and no extra headers, so unlike save no user-id
            // header is forwarded.
            CorQualitativeAssessments result = template.exchange(endpoint, HttpMethod.GET, null, CorQualitativeAssessments.class, cid).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
