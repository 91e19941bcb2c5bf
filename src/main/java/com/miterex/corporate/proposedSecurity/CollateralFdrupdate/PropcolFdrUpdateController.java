/*
 * Relays proposed FDR update records between this service's REST endpoints and two remote APIs:
 * the corporate API for saving and for listing by group, and a second API for a list by customer
 * and group. Save stamps each record with the current user and time, then posts all of them as one
 * JSON list. Each call turns the JSON array it gets back into PropcolFdrUpdate objects through a
 * ParameterizedTypeReference. Save rethrows failures, while both list calls print them and answer
 * with an empty list.
 */
package com.miterex.corporate.proposedSecurity.CollateralFdrupdate;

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
@RequestMapping("/corporate/proposedFdrUpdate")
public class PropcolFdrUpdateController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private  String CORPORATE_BASE_URL;
    /**
     * Base address of the second API; only sbList uses it.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private  String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<PropcolFdrUpdate> save(@RequestBody PropcolFdrUpdateWrapper propcolFdrUpdateWrapper) {
        // Replaced on success; on failure the catch rethrows, so this empty list is never
        // returned.
        List<PropcolFdrUpdate> propcolFdrUpdates = new ArrayList<>();
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/proposedFdrUpdate/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Each record gets the same user id but its own new Date, so timestamps can differ by
            // milliseconds; an empty list skips the loop and still posts.
            for (int i = 0; i < propcolFdrUpdateWrapper.getPropcolFdrUpdates().size(); i++) {
                propcolFdrUpdateWrapper.getPropcolFdrUpdates().get(i).setCreatedBy(String.valueOf(user.getId()));
                propcolFdrUpdateWrapper.getPropcolFdrUpdates().get(i).setCreatedDate(new Date());
            }
            HttpHeaders headers = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(propcolFdrUpdateWrapper.getPropcolFdrUpdates()), headers);
            // The anonymous subclass keeps the List<PropcolFdrUpdate> element type, which a plain
            // Class argument would lose to erasure.
            propcolFdrUpdates = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<PropcolFdrUpdate>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, local or remote, reaches the caller wrapped, with the original as its
            // cause.
            throw new IllegalStateException("Saving proposed FDR updates failed", e);
        }
        return propcolFdrUpdates;
    }

    @GetMapping("/list")
    public List<PropcolFdrUpdate> list(@RequestParam("gid") int gid) {
        List<PropcolFdrUpdate> propcolFdrUpdates = new ArrayList<>();
        try {
            // gid is an int, so plain concatenation is enough: gid 42 gives .../list?gid=42.
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/proposedFdrUpdate/list?gid=" + gid;
            propcolFdrUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<PropcolFdrUpdate>>() {
            }).getBody();
        } catch (Exception e) {
            // The error is only printed; the caller gets the empty list from above, which looks
            // the same as no results.
            e.printStackTrace();
        }
        return propcolFdrUpdates;
    }

    @GetMapping("/sb/list")
    public List<PropcolFdrUpdate> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId) {
        List<PropcolFdrUpdate> propcolFdrUpdates = new ArrayList<>();
        try {
            // query values go through URI template variables so they are encoded
            String endPoint = SEBL_BASE_URL + "/ps/fdr/updated/list?customerId={customerId}&groupId={groupId}";
            // The trailing arguments fill the template variables by position, customerId first and
            // then groupId.
            propcolFdrUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<PropcolFdrUpdate>>() {
            }, customerId, groupId).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return propcolFdrUpdates;
    }
}
