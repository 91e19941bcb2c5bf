/*
 * Relays batches of CRG credit ratings to the corporate service and lists them back per
 * general-info id. Save stamps every rating in the posted wrapper with the signed-in user as
 * creator, then sends only the inner list as JSON with a user-id header and returns the service's
 * boolean. The list lookup swallows errors and falls back to an empty list.
 */
package com.miterex.corporate.crgcreditrating;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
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
@RequestMapping("/crg/credit/rating")
public class CRGCreditRatingController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public boolean save(@RequestBody CRGCreditRatingWrapper crgCreditRatingWrapper) {
        String entryPoint = CORPORATE_BASE_URL + "/api/crg-credit-rating/save";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder
                .getContext().getAuthentication().getPrincipal();

        // Both prints go to standard output and rely on the Lombok-generated toString.
        System.out.println("crg list ----- " + crgCreditRatingWrapper);
        if (crgCreditRatingWrapper != null) {
            // Every rating gets the same creator id but its own new Date, so timestamps within one
            // batch can differ slightly.
            for (CRGCreditRating crgCreditRating : crgCreditRatingWrapper.getCrg_credit_rating()) {
                System.out.println("crg---- " + crgCreditRating);
                crgCreditRating.setCreatedBy(Long.toString(user.getId()));
                crgCreditRating.setCreatedDate(new Date());
            }
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The wrapper itself is not sent; the upstream body is the serialized rating list alone.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(crgCreditRatingWrapper.getCrg_credit_rating()), header);
        boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    @GetMapping("/list/by/gid")
    public List<CRGCreditRating> listByGid(@RequestParam("gid") String gid) {
        // Starting with an empty list means a failed call returns an empty list rather than null,
        // but a null body from a successful call still replaces it.
        List<CRGCreditRating> crgCreditRatings = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/crg-credit-rating/list/by/gid?gid={gid}";
            // ParameterizedTypeReference keeps the List<CRGCreditRating> element type, which a
            // plain class literal cannot express, so elements deserialize as ratings.
            crgCreditRatings = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<CRGCreditRating>>() {
                    }, Collections.singletonMap("gid", gid)).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return crgCreditRatings;
    }
}
