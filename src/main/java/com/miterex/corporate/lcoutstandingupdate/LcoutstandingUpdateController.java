/*
 * Relays LC outstanding updates between the web layer and two backends: the corporate service for
 * saving and for listing by group, and a second service reached through the SEBL base URL for
 * lists by customer and date. Each endpoint starts from an empty list and replaces it with the
 * deserialized response body. On an exception it prints the stack trace and returns whatever it
 * holds, which is still the empty list when the call itself failed. Saving stamps every update
 * with the signed-in user's id and the time before it sends the whole batch in one request.
 */
package com.miterex.corporate.lcoutstandingupdate;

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
@RequestMapping("/corporate/lcOutstandingUpdate")
public class LcoutstandingUpdateController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;


    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;



    @PostMapping("/save")
    public List<LcoutstandingUpdate> save(@RequestBody LcoutstandingUpdateWrapper lcoutstandingUpdateWrapper) {
        List<LcoutstandingUpdate> lcoutstandingUpdates = new ArrayList<>();

        try {
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/lcOutstandingUpdate/save";

            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // Each update in the batch gets the creator id and its own new Date, so timestamps
            // within one batch may differ slightly.
            for (int i = 0; i < lcoutstandingUpdateWrapper.getLcoutstandingUpdates().size(); i++) {

                lcoutstandingUpdateWrapper.getLcoutstandingUpdates().get(i).setCreatedBy(String.valueOf(user.getId()));
                lcoutstandingUpdateWrapper.getLcoutstandingUpdates().get(i).setCreatedDate(new Date());
            }

            // The user id also travels as a user-id header alongside the JSON body.
            HttpHeaders headers = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(lcoutstandingUpdateWrapper.getLcoutstandingUpdates()), headers);
            // The type reference keeps the generic element type, so the reply is read as a list of
            // LcoutstandingUpdate rather than raw maps; a missing body leaves null as the return
            // value.
            lcoutstandingUpdates = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<LcoutstandingUpdate>>() {
            }).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return lcoutstandingUpdates;
    }

    @GetMapping("/list")
    public List<LcoutstandingUpdate> list(@RequestParam("gid") int gid) {
        List<LcoutstandingUpdate> lcoutstandingUpdateArrayList = new ArrayList<LcoutstandingUpdate>();

        try {
            // gid is an int, so concatenating it needs no URL encoding, unlike the string
            // parameters of sbList.
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/lcOutstandingUpdate/list?gid="+gid;
            lcoutstandingUpdateArrayList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LcoutstandingUpdate>>() {
            }).getBody();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return lcoutstandingUpdateArrayList;
    }

    @GetMapping("/sb/list")
    public List<LcoutstandingUpdate> sbList(@RequestParam("customerId") String customerId, @RequestParam("date") String date) {
        List<LcoutstandingUpdate> lcoutstandingUpdates = new ArrayList<>();

        try {
            // This call goes to the SEBL service, not the corporate one, and uses its own
            // configured base URL.
            String endPoint = SEBL_BASE_URL + "/sb/lc/outstanding/updated/list?customerId={customerId}&date={date}";
            // passed as URI variables so the values are encoded as query parameters
            Map<String, String> params = new HashMap<>();
            params.put("customerId", customerId);
            params.put("date", date);
            lcoutstandingUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<LcoutstandingUpdate>>() {

            }, params).getBody();
        }catch (Exception e) {

            e.printStackTrace();
        }

        return lcoutstandingUpdates;
    }
}
