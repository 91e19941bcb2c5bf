/*
 * Relays packing-credit update requests to two backend services. Saves and the gid listing go to
 * the corporate service, and the customer, group and date listing goes to a second service. Save
 * stamps each update with the authenticated user's id and the current time, sends the list as JSON
 * with a user-id header, and returns the list the service sends back. The listing handlers print
 * errors and return an empty list, while save rethrows any failure wrapped in
 * IllegalStateException.
 */
package com.miterex.corporate.packingcreditupdate;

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
@RequestMapping("/corporate/packingCreditUpdate")
public class PackingCreditUpdateController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Base address of the second backend, used only by the /sb/list handler.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<PackingCreditUpdate> save(@RequestBody PackingCreditUpdateWrapper packingCreditUpdateWrapper) {
        List<PackingCreditUpdate> packingCreditUpdates = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/packingCreditUpdate/save";
            // Throws if no authenticated UserPrincipal is present, and that failure is wrapped
            // like any other.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Changes the request objects in place. Only the top-level updates are stamped, not
            // their child rows, and an empty list is still posted.
            for (int i = 0; i < packingCreditUpdateWrapper.getPackingCreditUpdates().size(); i++) {
                packingCreditUpdateWrapper.getPackingCreditUpdates().get(i).setCreatedBy(String.valueOf(user.getId()));
                packingCreditUpdateWrapper.getPackingCreditUpdates().get(i).setCreatedDate(new Date());
            }

            HttpHeaders headers = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // Only the inner list is converted to JSON, not the wrapper, so the service receives a
            // bare JSON array.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(packingCreditUpdateWrapper.getPackingCreditUpdates()), headers);
            // ParameterizedTypeReference keeps the element type, so the JSON array is converted to
            // PackingCreditUpdate objects rather than maps; a response with no body returns null.
            packingCreditUpdates = template.exchange(endPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<PackingCreditUpdate>>() {
            }).getBody();
        } catch (Exception e) {
            throw new IllegalStateException("Packing credit update save failed", e);
        }
        return packingCreditUpdates;
    }

    @GetMapping("/list")
    public List<PackingCreditUpdate> list(@RequestParam("gid") int gid) {
        List<PackingCreditUpdate> packingCreditUpdates = new ArrayList<>();
        try {
            // gid is an int, so appending it straight to the query string needs no encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/packingCreditUpdate/list?gid=" + gid;
            packingCreditUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<PackingCreditUpdate>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packingCreditUpdates;
    }


    @GetMapping("/sb/list")
    public List<PackingCreditUpdate> list(@RequestParam("customerId") String customerId,
                                          @RequestParam("groupId") String groupId,
                                          @RequestParam("date") String date) {
        List<PackingCreditUpdate> updateList = new ArrayList<>();
        try {
            // query values go in as URI variables so they are encoded
            String endPoint = SEBL_BASE_URL + "/sb/list/packing/credit/updated?customerId={customerId}&groupId={groupId}&date={date}";
            // The three trailing arguments fill the URI placeholders in order: customerId,
            // groupId, then date.
            updateList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<PackingCreditUpdate>>() {
            }, customerId, groupId, date).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateList;
    }
}
