/*
 * Relays relation-with-SEBL-update records between the web layer and two remote services through a
 * shared RestTemplate. Saving stamps each record with the logged-in user's id and the current
 * time. It then posts the list as JSON to the corporate service with a user-id header. Two read
 * endpoints fetch lists: one from the corporate service by gid, the other from the SEBL service by
 * customer and group id. The read endpoints fall back to an empty list on any failure, while save
 * wraps and rethrows its error.
 */
package com.miterex.corporate.relationshipwithseblupdate;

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
@RequestMapping("/corporate/relationWithSEBLUpdate")
public class RelationWithSeblUpdateController {

    /**
     * Base URL of the corporate service; save and list append their own paths to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Base URL of the SEBL service, used only by sbList.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Returns the list the corporate service sends back, not the list from the request.
     */
    @PostMapping("/save")
    public List<RelationWithSeblUpdate> save(@RequestBody RelationWithSeblUpdateWrapper relationWithSeblUpdateWrapper){
        List<RelationWithSeblUpdate> relationWithSeblUpdates = new ArrayList<>();
        try {

            String endpoint=CORPORATE_BASE_URL+"/api/corporate/relationWithSEBLUpdate/save";
            // Assumes an authenticated request whose principal is a UserPrincipal. Otherwise the
            // cast or the null authentication throws, and the catch below turns that into an
            // IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication()
                    .getPrincipal();
            // Overwrites createdBy and createdDate on every incoming record, so any values the
            // client sent are discarded. An empty list skips the loop and is still posted.
            for (int i = 0; i < relationWithSeblUpdateWrapper.getRelationWithSeblUpdates().size(); i++) {
                relationWithSeblUpdateWrapper.getRelationWithSeblUpdates().get(i).setCreatedBy(String.valueOf(user.getId()));
                relationWithSeblUpdateWrapper.getRelationWithSeblUpdates().get(i).setCreatedDate(new Date());
            }
            // The same user id also travels as a user-id header alongside the stamped records.
            HttpHeaders headers = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is the JSON that convertToJSON produces from the record list, not the list
            // itself. The raw HttpEntity constructor lets that value through despite the declared
            // List<String> type.
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(relationWithSeblUpdateWrapper.getRelationWithSeblUpdates()), headers);
            relationWithSeblUpdates  = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<RelationWithSeblUpdate>>() {
            }).getBody();
        }
        catch (Exception e){
            e.printStackTrace();
            // Unlike the read endpoints, a failed save is wrapped and rethrown, so the caller sees
            // an error instead of an empty list.
            throw new IllegalStateException("Corporate relation with SEBL update save failed", e);
        }
        return relationWithSeblUpdates;
    }

    @GetMapping("/list")
    public List<RelationWithSeblUpdate> list(@RequestParam("gid") int gid){
        List<RelationWithSeblUpdate> relationWithSeblUpdates = new ArrayList<>();
        try {
            // gid is an int, so plain concatenation needs no URL encoding.
            String endPoint = CORPORATE_BASE_URL+ "/api/corporate/relationWithSEBLUpdate/list?gid="+gid;
            relationWithSeblUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<RelationWithSeblUpdate>>() {
            }).getBody();
        }catch (Exception e){
            // Any failure leaves the empty list created above as the response.
            e.printStackTrace();
        }
        return relationWithSeblUpdates;
    }

    @GetMapping("/sb/list")
    public List<RelationWithSeblUpdate> sbList(@RequestParam("customerId") String customerId,
                                               @RequestParam("groupId") String groupId) {
        List<RelationWithSeblUpdate> updateList = new ArrayList<>();
        try {
            // Builds and encodes the query with UriComponentsBuilder because customerId and
            // groupId are free-form strings that may hold characters not allowed in a URL.
            URI endPoint = UriComponentsBuilder.fromUriString(SEBL_BASE_URL + "/sb/list/relationship/sebl/bank/list")
                    .queryParam("customerId", customerId)
                    .queryParam("groupId", groupId)
                    .build()
                    .encode()
                    .toUri();
            updateList = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<RelationWithSeblUpdate>>() {
                    }).getBody();

        } catch (Exception e) {
            // As in list, errors yield an empty list rather than a failed request.
            e.printStackTrace();
        }
        return updateList;
    }
}
