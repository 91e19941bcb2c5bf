/*
 * Relays outstanding-update requests to two remote services: save and list go to the corporate
 * service, and sbList goes to a separate service at its own base URL. save stamps every submitted
 * record with the current user and time, posts the whole list as one JSON body and returns the
 * records the service sends back. On failure, save wraps the error in an IllegalStateException.
 * list and sbList instead print the failure and return an empty list, so callers cannot tell a
 * failed call from no results.
 */
package com.miterex.corporate.btboutstandingUpdate;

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
@RequestMapping("/corporate/BtbOSUpdate")
public class BtbOSUpdateController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    /**
     * Base URL of the second service, used only by sbList.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<BtbOSUpdate> save(@RequestBody BtbOSUpdateWrapper btbOSUpdateWrapper) {
        List<BtbOSUpdate> btbOSUpdates = new ArrayList<>();
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/BtbOSUpdate/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                    .getAuthentication().getPrincipal();
            // Each record gets the same user id, but new Date() is called per record, so
            // timestamps can differ by milliseconds.
            for (int i = 0; i < btbOSUpdateWrapper.getBtbOSUpdates().size(); i++) {
                btbOSUpdateWrapper.getBtbOSUpdates().get(i).setCreatedBy(String.valueOf(user.getId()));
                btbOSUpdateWrapper.getBtbOSUpdates().get(i).setCreatedDate(new Date());
            }
            HttpHeaders headers = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The inner list, not the wrapper, is what gets converted, so the remote side receives
            // the records directly.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(btbOSUpdateWrapper.getBtbOSUpdates()), headers);
            btbOSUpdates = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<BtbOSUpdate>>() {
            }).getBody();
        }catch (Exception e){
            e.printStackTrace();
            // The caught exception is kept as the cause so the remote error stays visible to
            // callers.
            throw new IllegalStateException("BtbOSUpdate save failed", e);
        }
        return btbOSUpdates;
    }

    @GetMapping("/list")
    public List<BtbOSUpdate> list(@RequestParam("gid") int gid) {
        List<BtbOSUpdate> btbOSUpdates = new ArrayList<>();
        try {
            // Plain concatenation is enough here because an int needs no URL encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/BtbOSUpdate/list?gid=" + gid;
            btbOSUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<BtbOSUpdate>>() {
            }).getBody();
        }catch(Exception e){
            e.printStackTrace();
        }
        return btbOSUpdates;
    }

    @GetMapping("/sb/list")
    public List<BtbOSUpdate> sbList(@RequestParam("customerId") String customerId,
                              @RequestParam("date") String date) {
        List<BtbOSUpdate> btbOSUpdates = new ArrayList<>();
        try {
            String endPoint = SEBL_BASE_URL + "/sb/corporate/BtbOSUpdate?customerId={customerId}&date={date}";
            // customerId and date fill the two placeholders in order and are URL-encoded by
            // RestTemplate; date is passed on as given, without parsing.
            btbOSUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<BtbOSUpdate>>() {
            }, customerId, date).getBody();
        }catch(Exception e){
            e.printStackTrace();
        }
        return btbOSUpdates;
    }
}
