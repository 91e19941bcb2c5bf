/*
 * Passes head office management data through to the corporate service. Save builds a management
 * record from the details and cid request parameters, stamps it with the logged-in user and posts
 * it with a user-id header. Get makes two calls in sequence for the same cid, one for the
 * management list and one for the head office recommendation list, and returns both bodies
 * together in one JSON map.
 */
package com.miterex.corporate.corHeOffManagement;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.headOfficeRecommendation.HeadOfficeRecommendation;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping(value = "/corporate/head/office/management")
public class CorHeOffManagementController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public CorHeOffManagement save( @RequestParam("details") String details, @RequestParam("cid") String cid) {

        // The record is built from request parameters, not a JSON body; of the linked general
        // info, only the corporate id is set.
        CorHeOffManagement dto = new CorHeOffManagement();

        GeneralInfo generalInfo = new GeneralInfo();
        // cid must be a decimal integer, or parseInt throws NumberFormatException, which
        // propagates because save has no catch.
        generalInfo.setCorporateId(Integer.parseInt(cid));
        dto.setGeneralInfo(generalInfo);
        dto.setDetails(details);
        String endpoint = CORPORATE_BASE_URL + "/api/head/office/management/save";
        // User details:
        UserPrincipal user =
                (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The created pair is set before the id check, so the branches below only repeat it or add
        // the modified pair.
        dto.setCreatedBy(String.valueOf(user.getId()));
        dto.setCreatedDate(new Date());

        // With an id present, the modified pair is set and the created pair is stamped again with
        // the same user and a fresh time.
        if (dto.getId() != null) {
            dto.setModifiedBy(String.valueOf(user.getId()));
            dto.setModifiedDate(new Date());
            dto.setCreatedBy(String.valueOf(user.getId()));
            dto.setCreatedDate(new Date());
        }
        else {
            dto.setCreatedBy(String.valueOf(user.getId()));
            dto.setCreatedDate(new Date());

        }
        HttpHeaders header = new HttpHeaders();
        header.setContentType(MediaType.APPLICATION_JSON);
        header.set("user-id", String.valueOf(user.getId()));
        HttpEntity<CorHeOffManagement> req = new HttpEntity<>(dto, header);
        // Errors from the remote call are not caught here and reach the caller unchanged.
        ResponseEntity<CorHeOffManagement> result = template.exchange(endpoint, HttpMethod.POST, req, CorHeOffManagement.class);
        return result.getBody();


    }

    @GetMapping(value = "/get")
    @ResponseBody
    public ResponseEntity<?> get(@RequestParam("cid") String cid) {
        try {


            // cid is added as an encoded query parameter, e.g. cid 7 gives the base URL plus
            // /api/head/office/management/list?cid=7.
            URI managementUrl = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/head/office/management/list")
                    .queryParam("cid", cid).build().encode().toUri();

            // Each list endpoint's body is read as a single object, not as an array.
            ResponseEntity<CorHeOffManagement> managementResponse = template.exchange(
                    managementUrl, HttpMethod.GET, null,
                    CorHeOffManagement.class);

            CorHeOffManagement managementData = managementResponse.getBody();


            // This second call runs only if the first succeeded; a failure in either returns no
            // partial data.
            URI recommendationUrl = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/head_office/recommendation/list")
                    .queryParam("cid", cid).build().encode().toUri();

            ResponseEntity<HeadOfficeRecommendation> recommendationResponse = template.exchange(
                    recommendationUrl, HttpMethod.GET, null,
                    HeadOfficeRecommendation.class);

            HeadOfficeRecommendation recommendationData = recommendationResponse.getBody();
            // The keys managementData and recommendationData form the response shape; either value
            // is null when its body was empty.
            Map<String, Object> response = new HashMap<>();
            response.put("managementData", managementData);
            response.put("recommendationData", recommendationData);

            return ResponseEntity.ok(response);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in either call returns status 500 with a plain text message instead of
            // the map.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body("Error retrieving data");
        }
    }

}
