/*
 * Proxies outstanding-update records between web clients and two downstream services. save stamps
 * each update in the wrapper with the caller's id and the current time. It then posts the list to
 * the corporate service and returns the list that comes back. list fetches a group's updates from
 * the corporate service by gid, and sbList queries the second service by customer, group and date.
 * Each method starts with an empty list and catches every exception, so a failed call returns that
 * same empty list.
 */
package com.miterex.corporate.troutstandingupdate;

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
@RequestMapping("/corporate/troutstandingUpdate")
public class TroutstandingUpdateController {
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
    public List<TroutstandingUpdate> save(@RequestBody TroutstandingUpdateWrapper troutstandingUpdateWrapper) {
        HttpHeaders headers;
        List<TroutstandingUpdate> troutstandingUpdates = new ArrayList<>();

        try{
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/troutstandingUpdate/save";

            // Without an authenticated principal this lookup throws, and the catch below then
            // returns the empty list before anything is posted.
            UserPrincipal user =
                    (UserPrincipal)
                            SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Every update gets the same user id but its own new Date. An empty list skips the
            // loop and is still posted.
            for (int i = 0; i < troutstandingUpdateWrapper.getTroutstandingUpdates().size(); i++) {
                troutstandingUpdateWrapper.getTroutstandingUpdates().get(i).setCreatedBy(String.valueOf(user.getId()));
                troutstandingUpdateWrapper.getTroutstandingUpdates().get(i).setCreatedDate(new Date());
            }
            headers=JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

            // Only the inner list is converted and sent, not the wrapper object.
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(troutstandingUpdateWrapper.getTroutstandingUpdates()), headers);
            // The ParameterizedTypeReference keeps the List element type at runtime, so the reply
            // is read as TroutstandingUpdate objects, not maps. A reply with no body makes the
            // method return null.
            troutstandingUpdates = template.exchange(endPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<TroutstandingUpdate>>(){}).getBody();

        } catch (Exception e){
            // on failure the empty list is returned
        }

        return troutstandingUpdates;
    }

    @GetMapping("/list")
    public List<TroutstandingUpdate> list(@RequestParam("gid") int gid) {

        List<TroutstandingUpdate> troutstandingUpdates = new ArrayList<>();

        try{
            // Because gid is an int it needs no encoding, and Spring rejects a non-numeric gid
            // before this method runs.
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/troutstandingUpdate/list?gid=" + gid;
            troutstandingUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<TroutstandingUpdate>>() {
            }).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }
        return troutstandingUpdates;
    }

    @GetMapping("/sb/list")
    public List<TroutstandingUpdate> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId, @RequestParam("date") String date) {

        List<TroutstandingUpdate> updateList = new ArrayList<>();
        try{
            // RestTemplate fills each placeholder from the map by name and encodes the value. date
            // is passed on as the raw string the client sent.
            String endPoint = SEBL_BASE_URL + "/sb/list/tr/outstanding/updated?customerId={customerId}&groupId={groupId}&date={date}";
            Map<String, String> params = new HashMap<>();
            params.put("customerId", customerId);
            params.put("groupId", groupId);
            params.put("date", date);
            updateList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<TroutstandingUpdate>>() {
            }, params).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }
        return updateList;
    }
}
