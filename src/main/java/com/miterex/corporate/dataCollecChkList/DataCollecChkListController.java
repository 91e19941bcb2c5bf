/*
 * Exposes REST endpoints that pass data collection checklists through to two remote services,
 * whose base URLs come from configuration, using one injected RestTemplate. Save first stamps each
 * record with the signed-in user's id and the current time. It then posts the list as JSON with a
 * user-id header and returns what the service echoes back. The two list endpoints issue GET calls
 * and deserialize the JSON array into DataCollecChkList objects. Save turns any failure into an
 * exception, while the list calls fall back to an empty list.
 */
package com.miterex.corporate.dataCollecChkList;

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
@RequestMapping("/data/collection/check")
public class DataCollecChkListController {

    /**
     * Base URL of the corporate service, used by save and list. The sb/list endpoint uses the
     * second URL below.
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
    public List<DataCollecChkList> save(@RequestBody DataCollecChkListWrapper wrapper) {
        List<DataCollecChkList> savedItems = new ArrayList<>();
        try {
            // Needs an authenticated request. A missing authentication or a principal of another
            // type throws here and ends in the catch below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String endpoint = CORPORATE_BASE_URL + "/api/data/collection/check/save";

            /** Set created by and createdDate  **/
            for (DataCollecChkList item : wrapper.getUpdatedList()){
                // Every record is stamped with the caller's id and the current time before it is
                // serialised, overwriting whatever values the client sent.
                item.setCreatedBy(String.valueOf(user.getId()));
                item.setCreatedDate(new Date());
            }
            // The same user id also goes to the remote service in a user-id header.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
            // The body is the list already turned into JSON text by JsonHandler, rather than the
            // record objects themselves.
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(wrapper.getUpdatedList()), header);
            savedItems = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<DataCollecChkList>>() {
            }).getBody();

        } catch (Exception e){
            e.printStackTrace();
            throw new IllegalStateException("Data collection check list save failed", e);
        }

        return savedItems;

    }
    @GetMapping("/list")
    public List<DataCollecChkList> list(@RequestParam("gid") int gid) {
        List<DataCollecChkList> updatedList = new ArrayList<>();
        try {
            // Because gid is an int, plain concatenation cannot produce characters that need
            // encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/data/collection/check/list?gid=" + gid;
            updatedList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<DataCollecChkList>>() {
            }).getBody();

        } catch (Exception e){
            e.printStackTrace();
        }

        return updatedList;
    }
    @GetMapping("/sb/list")
    public List<DataCollecChkList> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId) {
        List<DataCollecChkList> items = new ArrayList<>();

        try {
            // query values are passed as URI variables so they get encoded
            String endPoint = SEBL_BASE_URL + "/data/collection/check/sb/list?customerId={customerId}&groupId={groupId}";
            // The two trailing arguments fill {customerId} and {groupId} by position, so their
            // order must match the template.
            items = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<DataCollecChkList>>() {
            }, customerId, groupId).getBody();


        } catch (Exception e){
            e.printStackTrace();
        }

        return items;

    }

}
