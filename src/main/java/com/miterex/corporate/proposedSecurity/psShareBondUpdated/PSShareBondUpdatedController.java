/*
 * Relays share and bond update records between callers and two remote services. save stamps each
 * record with the signed-in user's id and time, posts the list to the corporate service and
 * returns its reply. list fetches records by gid from the corporate service, and sbList fetches
 * them by customer and group id from the service at SEBL_BASE_URL. The read methods fall back to
 * an empty list when the call throws.
 */
package com.miterex.corporate.proposedSecurity.psShareBondUpdated;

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
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping(value = "/ps/share/bond/updated")
public class PSShareBondUpdatedController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<PSShareBondUpdated> save(@RequestBody PSShareBondUpdatedWrapper wrapper) {
        List<PSShareBondUpdated> updatedList = new ArrayList<>();
        // The principal is read before the try, so a missing authentication or a principal of
        // another type propagates as it is instead of being wrapped in IllegalStateException.
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        UserPrincipal user = (UserPrincipal) authentication.getPrincipal();
        try {
            // The audit fields must be set before convertToJSON runs, or the posted body would
            // lack them.
            for (PSShareBondUpdated updated : wrapper.getUpdatedList()) {
                updated.setCreatedBy(String.valueOf(user.getId()));
                updated.setCreatedDate(new Date());
            }

            String endPoint = CORPORATE_BASE_URL + "/api/ps/share/bond/updated/save";

            // The user id is sent twice: inside each record and as the user-id header.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                    String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(wrapper.getUpdatedList()), header);
            // The type token keeps List<PSShareBondUpdated>, so the reply body is bound to that
            // element type.
            updatedList = template.exchange(endPoint, HttpMethod.POST, req,
                    new ParameterizedTypeReference<List<PSShareBondUpdated>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping keeps the original cause for callers, and the stack trace is also printed.
            throw new IllegalStateException("Saving share bond updates failed", e);
        }
        return updatedList;
    }

    @GetMapping("/list")
    public List<PSShareBondUpdated> list(@RequestParam("gid") int gid) {
        List<PSShareBondUpdated> updatedList = new ArrayList<>();
        try {
            // gid is appended as a plain int; for example, gid 42 gives .../list?gid=42.
            String endPoint = CORPORATE_BASE_URL + "/api/ps/share/bond/updated/list?gid=" + gid;
            updatedList = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<PSShareBondUpdated>>() {
                    }).getBody();
        } catch (Exception e) {
            // A failure leaves updatedList as the empty list created above.
            e.printStackTrace();
        }
        return updatedList;
    }

    @GetMapping("/sb/list")
    public List<PSShareBondUpdated> sbList(@RequestParam("customerId") String customerId,
                                           @RequestParam("groupId") String groupId) {
        List<PSShareBondUpdated> updatedList = new ArrayList<>();
        try {
            // RestTemplate expands {customerId} and {groupId} from the trailing arguments in
            // order, encoding each value.
            String endPoint = SEBL_BASE_URL + "/ps/share/bonds/updated?customerId={customerId}&groupId={groupId}";
            updatedList = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<PSShareBondUpdated>>() {
                    }, customerId, groupId).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedList;
    }
}
