/*
 * Exposes REST endpoints that pass business-particulars records between the caller and two
 * downstream services through a shared RestTemplate. Saving stamps each record with the signed-in
 * user's id and the current time, turns the list into JSON and posts it with a user-id header. The
 * read endpoints fetch lists by group id, or by customer and group id, and one endpoint forwards a
 * company-size change. Both base URLs come from configuration. A failed read is printed and gives
 * an empty list or false, while a failed save is thrown again.
 */
package com.miterex.corporate.particularOfBusinessUpdated;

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
@RequestMapping("/particular/business/updated")
public class ParticularOfBusinessUpdatedController {

    /**
     * Base URL for the save, list and company-size calls; each endpoint appends its path to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Base URL used only by the customer-and-group list call.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<ParticularOfBusinessUpdated> save(@RequestBody ParticularOfBusinessUpdatedWrapper wrapper) {
        List<ParticularOfBusinessUpdated> updatedList = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/particular/business/updated/save";
            // Requires an authenticated request whose principal is a UserPrincipal; otherwise the
            // cast or lookup throws and the save fails through the catch below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Stamping must happen before the JSON conversion, or the posted records would lack
            // creator and date; an empty list still posts an empty JSON array.
            for (int i = 0; i < wrapper.getUpdatedList().size(); i++) {
                wrapper.getUpdatedList().get(i).setCreatedBy(String.valueOf(user.getId()));
                wrapper.getUpdatedList().get(i).setCreatedDate(new Date());
            }
            // Sends the same user id as a header, so the downstream service gets it alongside the
            // stamped records.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is the JSON text of the stamped list, not the objects themselves.
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(wrapper.getUpdatedList()), header);
            updatedList = template.exchange(endPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<ParticularOfBusinessUpdated>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the read endpoints, a failed save is not swallowed, so the caller sees the
            // error rather than an empty list.
            throw new IllegalStateException("Saving particulars of business failed", e);
        }
        return updatedList;
    }

    @GetMapping("/list")
    public List<ParticularOfBusinessUpdated> list(@RequestParam("gid") int gid) {
        List<ParticularOfBusinessUpdated> updatedList = new ArrayList<>();
        try {
            // gid is an int, so plain concatenation yields a valid query such as "...?gid=42".
            String endPoint = CORPORATE_BASE_URL + "/api/particular/business/updated/list?gid=" + gid;
            updatedList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ParticularOfBusinessUpdated>>() {
            }).getBody();
        } catch (Exception e) {
            // If the call throws, the empty list made above is returned; if it succeeds with no
            // body, getBody gives null and that is returned.
            e.printStackTrace();
        }
        return updatedList;
    }

    @GetMapping("/sb/list")
    public List<ParticularOfBusinessUpdated> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId) {
        List<ParticularOfBusinessUpdated> updatedList = new ArrayList<>();
        try {
            // query values are encoded so they cannot add or override parameters
            URI endPoint = UriComponentsBuilder.fromUriString(SEBL_BASE_URL + "/particular/business/updated/sb/list")
                    .queryParam("customerId", customerId).queryParam("groupId", groupId).build().encode().toUri();
            updatedList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ParticularOfBusinessUpdated>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedList;
    }

    @GetMapping("/genInfo/company/update")
    public boolean genInfoCompanySizeUpdate(@RequestParam("gid") int gid, @RequestParam("companySize") String companySize) {
        try {
            URI endPoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/corporate/generalinfo/update/genInfo/companySize")
                    .queryParam("gid", gid).queryParam("companySize", companySize).build().encode().toUri();
            // The Boolean body is unboxed here, so an empty response throws inside the try and
            // ends as false.
            boolean result = template.exchange(endPoint, HttpMethod.GET, null, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether in building the URI, the call itself or the unboxing, is
            // reported to the caller only as false.
            return false;
        }
    }
}
