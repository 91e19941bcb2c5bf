/*
 * Passes accept-liability data between the browser and two remote services. save stamps each
 * submitted record with the logged-in user's id and the current time, then serialises the list to
 * JSON. It posts that JSON to the corporate service with a user-id header and returns the records
 * the service sends back. list fetches stored records for a group id from the corporate service,
 * while sbList fetches liability records for a customer and date from the SEBL service. Both read
 * endpoints print failures and return an empty list, whereas save rethrows.
 */
package com.miterex.corporate.acceptliabilityupdate;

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
@RequestMapping(path = "/corporate/acceptLiabilityUpdate")
public class AcceptliabilityUpdateController {

    /**
     * Base URLs are resolved from configuration at startup, and each endpoint path below is
     * appended to one of them.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(path = "/save")
    public List<AcceptliabilityUpdate> save(@RequestBody AcceptliabilityUpdateWrapper acceptliabilityUpdateWrapper) {
        List<AcceptliabilityUpdate> acceptliabilityUpdates = new ArrayList<>();

        try {
            final String endpoint = CORPORATE_BASE_URL + "/api/corporate/acceptLiUpdate/save";
            // This needs an authenticated principal of type UserPrincipal. A null authentication
            // or a different principal type throws, and the catch below handles it.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // The audit fields must be set before serialising so that the remote service receives
            // them. An empty list skips the loop and is still posted.
            for (int i = 0; i < acceptliabilityUpdateWrapper.getAcceptliabilityUpdates().size(); i++) {
                acceptliabilityUpdateWrapper.getAcceptliabilityUpdates().get(i).setCreatedBy(String.valueOf(user.getId()));
                acceptliabilityUpdateWrapper.getAcceptliabilityUpdates().get(i).setCreatedDate(new Date());
            }
            // The user id is sent twice: as this header and as createdBy on every record.
            HttpHeaders httpHeaders = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is whatever convertToJSON returns for the list. The raw HttpEntity
            // constructor bypasses the declared List<String> type.
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(acceptliabilityUpdateWrapper.getAcceptliabilityUpdates()), httpHeaders);

            // The anonymous ParameterizedTypeReference keeps the generic element type, so the
            // response JSON is mapped to AcceptliabilityUpdate objects rather than maps.
            acceptliabilityUpdates = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<AcceptliabilityUpdate>>() {
            }).getBody();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including remote HTTP errors, reaches the caller as an error instead of
            // an empty list.
            throw new IllegalStateException("Saving accept liability updates failed", e);
        }

        return acceptliabilityUpdates;
    }

    @GetMapping(path = "/list")
    public List<AcceptliabilityUpdate> list(@RequestParam("gid") int gid) {
        // Starting with an empty list means a failed call returns an empty list rather than null.
        // getBody can still return null when the service sends no body.
        List<AcceptliabilityUpdate> acceptliabilityUpdates = new ArrayList<>();
        try {
            // gid is an int, so plain concatenation needs no URL encoding.
            final String endPoint = CORPORATE_BASE_URL + "/api/corporate/acceptLiUpdate/list?gid=" + gid;
            acceptliabilityUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<AcceptliabilityUpdate>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return acceptliabilityUpdates;
    }

    @GetMapping(path = "/sb/list")
    public List<AcceptliabilityUpdate> sbList(@RequestParam("customerId") String customerId,
                                              @RequestParam("groupId") String groupId,
                                              @RequestParam("date") String date) {
        System.out.println("customer Id ; " + customerId);
        System.out.println("customer Id ; " + groupId);
        System.out.println("date:" + date);

        List<AcceptliabilityUpdate> acceptliabilityUpdates = new ArrayList<>();

        try {
            // The placeholders are filled in order from the trailing exchange arguments and
            // URL-encoded. groupId appears only in the log lines above.
            final String endPoint = SEBL_BASE_URL + "/sebl/acceptance/liability/list?customerID={customerId}&date={date}";
            acceptliabilityUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<AcceptliabilityUpdate>>() {
            }, customerId, date).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return acceptliabilityUpdates;
    }
}
