/*
 * Exposes REST endpoints that pass family-member requests on to remote services through
 * RestTemplate and return their JSON bodies decoded into these DTOs. Saving and listing by group
 * go to the corporate service, the relation options come from that service's settings list, and
 * the lookup by customer and group goes to a second service. Save stamps each record with the
 * logged-in user's id and the current time before posting, and rethrows any failure. The read
 * methods only print errors, then return whatever the list held at that point: the empty list they
 * started with if the remote call itself failed.
 */
package com.miterex.corporate.familyMembersProprietor;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.settings.relationWithOwner.RelationWithOwnerDto;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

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
@RequestMapping("/family-members-proprietor")
public class FamilyMembersProprietorController {

    /**
     * Both base URLs come from application properties, and each endpoint path is appended to one
     * of them.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<FamilyMembersProprietor> save(@RequestBody FamilyMembersProprietorWrapper wrapper) {
        List<FamilyMembersProprietor> savedMembers = new ArrayList<>();
        try {
            // Needs an authenticated request whose principal is a UserPrincipal; a missing
            // authentication or a different principal type fails here and surfaces as the
            // IllegalStateException below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String endpoint = CORPORATE_BASE_URL + "/api/family-members-proprietor/save";

            // Mutates the request's own list in place before it is serialized, so the stamps are
            // what gets sent; any creator value sent by the client is overwritten.
            for (FamilyMembersProprietor member : wrapper.getUpdatedList()) {

                member.setCreatedBy(String.valueOf(user.getId()));
                member.setCreatedDate(new Date());
            }

            // Passes the same user id to the downstream service as a user-id header, alongside the
            // per-record createdBy.
            HttpHeaders header = JsonHandler.setHeader(
                    Collections.singletonMap("user-id", String.valueOf(user.getId()))
            );

            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(wrapper.getUpdatedList()), header);
            // The anonymous ParameterizedTypeReference keeps the generic element type, so the
            // response array is decoded into FamilyMembersProprietor objects rather than maps.
            savedMembers = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<FamilyMembersProprietor>>() {
            }).getBody();

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the read endpoints, save does not swallow errors: the caller gets an
            // exception instead of an empty list.
            throw new IllegalStateException("Family members proprietor save failed", e);
        }

        return savedMembers;
    }

    @GetMapping("/list")
    public List<FamilyMembersProprietor> list(@RequestParam("gid") int gid) {
        List<FamilyMembersProprietor> updatedList = new ArrayList<>();
        try {
            // gid is an int, so concatenating it into the query string needs no encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/family-members-proprietor/list?gid=" + gid;
            updatedList = template
                    .exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FamilyMembersProprietor>>() {
                    })
                    .getBody();

        } catch (Exception e) {
            // On failure the empty list from above is returned, so a caller cannot tell a remote
            // error from a group with no records.
            e.printStackTrace();
        }

        return updatedList;
    }

    @GetMapping("/relation-with-owner/list")
    public List<RelationWithOwnerDto> relationWithOwnerList() {
        List<RelationWithOwnerDto> relationWithOwnerList = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/setting/relation-with-owner/list";
            relationWithOwnerList = template
                    .exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<RelationWithOwnerDto>>() {
                    })
                    .getBody();

            // Only entries whose status flag is true are returned; for example, three relations
            // with one inactive yield two.
            return relationWithOwnerList.stream().filter(RelationWithOwnerDto::isStatus).collect(Collectors.toList());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception; it is the empty list if the exchange failed, or null if
        // the service returned no body.
        return relationWithOwnerList;
    }

    @GetMapping("/sb/list")
    public List<FamilyMembersProprietor> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId) {
        List<FamilyMembersProprietor> members = new ArrayList<>();
        try {
            // Query values are added as parameters and encoded, so a customerId or groupId with
            // spaces or special characters is escaped; passing a URI object also means
            // RestTemplate does not expand it as a template.
            URI endPoint = UriComponentsBuilder
                    .fromUriString(SEBL_BASE_URL + "/family-members-proprietor/sb/list")
                    .queryParam("customerId", customerId)
                    .queryParam("groupId", groupId)
                    .build()
                    .encode()
                    .toUri();
            members = template
                    .exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FamilyMembersProprietor>>() {
                    })
                    .getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return members;
    }
}
