/*
 * Forwards BLC update saves and lookups to two backing services over HTTP. save stamps each update
 * with the current user's id and time, then posts the whole list as JSON to the corporate service.
 * list queries the corporate service by group id. sbList queries the SEBL service by customer,
 * group and date. Both lookups print and swallow exceptions, while save rethrows its failures
 * wrapped in a RuntimeException.
 */
package com.miterex.corporate.blcupdate;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
@RequestMapping({"/corporate/blcUpdate"})
public class BlcUpdateController

{
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    // This is the base URL of the second backend, and only sbList uses it.
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = {"/save"})
    public List<BlcUpdate> save(@RequestBody BlcUpdateWrapper blcUpdateWrapper) {
        List<BlcUpdate> blcUpdates = new ArrayList<>();
        try {

            String endpoint = CORPORATE_BASE_URL + "/api/corporate/blcUpdate/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // Every update is stamped before serialization, so the downstream service records the
            // server-side user and time rather than values sent by the client.
            for (int i = 0; i < blcUpdateWrapper.getBlcUpdateList().size(); i++) {
                blcUpdateWrapper.getBlcUpdateList().get(i).setCreatedBy(String.valueOf(user.getId()));
                blcUpdateWrapper.getBlcUpdateList().get(i).setCreatedDate(new Date());
            }

            HttpHeaders headers = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The list goes out as a JSON string with the user-id header. The reply is read
            // through a ParameterizedTypeReference so that the generic List<BlcUpdate> type
            // survives erasure.
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(blcUpdateWrapper.getBlcUpdateList()), headers);
            blcUpdates = this.template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<BlcUpdate>>() {
            }).getBody();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing principal or a downstream HTTP error, is rethrown
            // with its cause, so the caller gets an error instead of an empty list.
            throw new RuntimeException("Saving BLC updates failed", e);
        }
        return blcUpdates;
    }

    @GetMapping(value = {"/list"})
    public List<BlcUpdate> list(@RequestParam("gid") int gid) {
        List<BlcUpdate> blcUpdateList = new ArrayList<>();

        try {

            // Because gid is an int, concatenating it can only add digits to the query string.
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/blcUpdate/list?gid=" + gid;
            blcUpdateList = this.template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<BlcUpdate>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the call threw, the assignment above never ran, so this returns the empty list. A
        // null body from the service is returned as null.
        return blcUpdateList;
    }

    @GetMapping(value = {"/sb/list"})
    public List<BlcUpdate> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId, @RequestParam("date") String date) {
        System.out.println("customer Id : " + customerId);
        System.out.println("customer Id : " + groupId);
        System.out.println("customer Id : " + date);
        List<BlcUpdate> blcUpdates = new ArrayList<>();

        try {

            // query values are passed as URI variables so they get encoded
            String endPoint = SEBL_BASE_URL + "/sb/list/blc/updated?customerId={customerId}&groupId={groupId}&date={date}";
            // These keys must match the {customerId}, {groupId} and {date} placeholders. The date
            // is forwarded as the raw string, in whatever format the client sent.
            Map<String, String> params = new HashMap<>();
            params.put("customerId", customerId);
            params.put("groupId", groupId);
            params.put("date", date);
            blcUpdates = this.template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<BlcUpdate>>() {
            }, params).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blcUpdates;
    }
}
