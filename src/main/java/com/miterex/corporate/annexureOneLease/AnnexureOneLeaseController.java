/*
 * Relays annexure-one lease data between web clients and a corporate service whose base URL comes
 * from configuration, using an injected RestTemplate for both calls. get loads the record for one
 * corporate id and, when the call succeeds, makes sure both child lists are non-null. save marks
 * the signed-in user as creator, then posts the DTO as JSON with a user-id header. Both methods
 * print any exception and return a fallback: an empty DTO or false.
 */
package com.miterex.corporate.annexureOneLease;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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

@RestController
@RequestMapping("/annexure/one/lease")
public class AnnexureOneLeaseController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public AnnexureOneLeaseDto get(@RequestParam("cid") String cid) {
        try {
            // The id is added as one encoded path segment, so cid "12" gives the base URL followed
            // by "/api/annexure/one/lease/12".
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/annexure/one/lease")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();

            AnnexureOneLeaseDto result = template.exchange(
                    endpoint,
                    HttpMethod.GET,
                    null,
                    AnnexureOneLeaseDto.class
            ).getBody();

            // An empty response body yields null here, so a blank DTO is used instead.
            if (result == null) {
                result = new AnnexureOneLeaseDto();
            }

            // Missing lists become empty lists, so clients can iterate over them without null
            // checks.
            if (result.getChildListLeaseItems() == null) {
                result.setChildListLeaseItems(new ArrayList<>());
            }

            if (result.getChildListProCost() == null) {
                result.setChildListProCost(new ArrayList<>());
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Reached only after an exception; this blank DTO still has null child lists.
        return new AnnexureOneLeaseDto();
    }


    @PostMapping("/save")
    public boolean save(@RequestBody AnnexureOneLeaseDto dto) {
        String endpoint = CORPORATE_BASE_URL + "/api/annexure/one/lease/save";

        // This runs outside the try, so a missing or differently typed principal throws instead of
        // returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        try {
            // Creator and date are always set here, replacing whatever the client sent.
            dto.setCreatedBy(String.valueOf(user.getId()));
            dto.setCreatedDate(new Date());

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap(
                    "user-id",
                    String.valueOf(user.getId())
            ));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(dto), header);

            // The Boolean body is unboxed, so a null body throws and the catch below returns
            // false.
            boolean result = template.exchange(
                    endpoint,
                    HttpMethod.POST,
                    req,
                    Boolean.class
            ).getBody();

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
