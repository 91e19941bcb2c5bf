/*
 * Relays annexure eight saves and reads to the retail service and, on read, adds a rating taken
 * from the corporate service. save sends the request body as JSON with a user-id header and
 * returns the retail service's reply, or null on any error. get fetches the record by cid and,
 * only when it has a totalScore, asks the corporate risk-rating endpoint for the matching rating
 * and writes it onto the record. A failed rating lookup is swallowed, so the record is still
 * returned with its rating field as received, while a failed main fetch returns null.
 */
package com.miterex.retail.customerinforetail.annexure8Retail;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.riskRating.RiskRatingDto;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;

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
@RequestMapping("/consumer/annexure/eight")
public class Annexure8Controller {

    /**
     * Saves and reads go to the retail base URL; only the rating lookup uses the corporate one.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public Annexure8Retail save(@RequestBody Annexure8Retail reqEntity) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/annexure/eight/save";
            // Read inside the try block, so a missing or non-UserPrincipal principal makes save
            // return null.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(reqEntity), header);
            // The returned object is the retail service's reply, not reqEntity, so any fields the
            // service assigns, such as an id, come from it.
            return template.exchange(endpoint, HttpMethod.POST, req, Annexure8Retail.class).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @GetMapping("/get")
    public Annexure8Retail get(@RequestParam("cid") String cid) {
        try {
            URI annexure8Url = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/annexure/eight")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            Annexure8Retail annexure8List = template.exchange(annexure8Url, HttpMethod.GET, null, Annexure8Retail.class).getBody();

            // A null body is returned as null, and a record without a totalScore is returned
            // unchanged, with no call to the corporate service.
            if (annexure8List == null || annexure8List.getTotalScore() == null) {
                return annexure8List;
            }

            // The user is needed only for the corporate call, so it is read after the early
            // return; an error here reaches the outer catch and yields null.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // A headers-only entity carries the user-id header on a GET with no body.
            HttpEntity<String> req = new HttpEntity<>(header);

            // {totalScore} is a URI template variable filled from the map passed to exchange; a
            // score of 42 requests ...getByScore?totalScore=42.
            String endpointForRating = CORPORATE_BASE_URL + "/api/corporate/setting/riskRating/getByScore?totalScore={totalScore}";
            // This inner try keeps a rating failure from discarding the record that was already
            // fetched.
            try {
                RiskRatingDto ratingDto = template.exchange(endpointForRating, HttpMethod.GET, req, RiskRatingDto.class, Collections.singletonMap("totalScore", annexure8List.getTotalScore())).getBody();

                // A null rating reply leaves the rating as the retail service sent it.
                if (ratingDto != null) {
                    annexure8List.setRating(ratingDto.getRating());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return annexure8List;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
