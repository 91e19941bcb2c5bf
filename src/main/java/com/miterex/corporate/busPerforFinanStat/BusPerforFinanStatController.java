/*
 * Forwards financial statement requests to two remote services through RestTemplate and returns
 * the lists they send back. Saving stamps every statement with the logged-in user's id and the
 * current time, then posts the list to the corporate service with a user-id header. Listing by
 * group reads from the corporate service, while listing by customer and group reads from the
 * second service. Save rethrows any failure, but both list calls only print it and return an empty
 * list.
 */
package com.miterex.corporate.busPerforFinanStat;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/business/performance/financial/statements")
public class BusPerforFinanStatController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @PostMapping("/save")
    public List<BusPerforFinanStat> save(@RequestBody BusPerforFinanStatWrapper wrapper) {
        List<BusPerforFinanStat> savedStatements = new ArrayList<>();
        try {
            // The cast assumes an authenticated UserPrincipal; any other principal throws here and
            // ends in the RuntimeException below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String endpoint = CORPORATE_BASE_URL + "/api/business/performance/financial/statements/save";

            // Creator and date are set before serializing, overwriting whatever the client sent;
            // an empty list is still posted.
            for (BusPerforFinanStat statement : wrapper.getUpdatedList()) {
                statement.setCreatedBy(String.valueOf(user.getId()));
                statement.setCreatedDate(new Date());
            }
            // The same user id travels in the header, separate from the createdBy field in the
            // body.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is whatever JsonHandler.convertToJSON produces for the stamped list, sent
            // with the header above.
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(wrapper.getUpdatedList()), header);
            // The anonymous ParameterizedTypeReference keeps the generic element type, so the
            // response is read as BusPerforFinanStat objects rather than maps.
            savedStatements = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<BusPerforFinanStat>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the exception makes the save request fail for the caller instead of
            // returning an empty list.
            throw new RuntimeException(e);
        }
        return savedStatements;
    }

    @GetMapping("/list")
    public List<BusPerforFinanStat> list(@RequestParam("gid") int gid) {
        List<BusPerforFinanStat> updatedList = new ArrayList<>();
        try {
            // Because gid is an int, concatenating it cannot add extra query text.
            String endPoint = CORPORATE_BASE_URL + "/api/business/performance/financial/statements/list?gid=" + gid;
            updatedList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<BusPerforFinanStat>>() {
            }).getBody();
        } catch (Exception e) {
            // The error is only printed, so the caller receives the empty list created above, as
            // if nothing matched.
            e.printStackTrace();
        }
        return updatedList;
    }

    @GetMapping("/sb/list")
    public List<BusPerforFinanStat> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId) {
        List<BusPerforFinanStat> statements = new ArrayList<>();
        try {
            // query values are encoded so they cannot add or alter parameters
            URI endPoint = UriComponentsBuilder.fromUriString(SEBL_BASE_URL + "/business/performance/financial/statements/sb/list")
                    .queryParam("customerId", customerId).queryParam("groupId", groupId).build().encode().toUri();
            // Passing a null entity sends a plain GET with no body and no user-id header.
            statements = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<BusPerforFinanStat>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statements;
    }
}
