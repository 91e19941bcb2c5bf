/*
 * REST endpoints under /bg/outstanding/updated that pass data between the client and two services.
 * The save endpoint stamps each submitted record with the current user and time, then posts the
 * list as JSON to the corporate API. The list endpoint reads records for a group id from the
 * corporate API, and sbList reads them from the SEBL service by customer, group and date. Each
 * method catches any exception, prints it and returns false or an empty list instead of an error
 * response.
 */
package com.miterex.corporate.bgOutstandingUpdated;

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
@RequestMapping("/bg/outstanding/updated")
public class BgOutstandingUpdatedController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;


    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    /**
     * The JSON body is a wrapper object whose updatedList field holds the records; an empty list
     * is still posted.
     */
    @PostMapping(value = "/save")
    public boolean save(@RequestBody BgOutstandingUpdatedWrapper wrapper) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/bg/outstanding/updated/save";

            // Getting the principal is inside the try, so a missing login or a failed cast gives
            // false rather than an error response.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // The records are changed in place, so this loop must run before convertToJSON reads
            // them.
            for (int i=0; i<wrapper.getUpdatedList().size(); i++) {
                wrapper.getUpdatedList().get(i).setCreatedBy(String.valueOf(user.getId()));
                wrapper.getUpdatedList().get(i).setCreatedDate(new Date());
            }

            HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(wrapper.getUpdatedList()), headers);
            // An empty Boolean body makes the unboxing throw; the catch below turns that into
            // false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return  result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @GetMapping(value = "/list")
    public List<BgOutstandingUpdated> list(@RequestParam("gid") int gid) {
        List<BgOutstandingUpdated> updatedList = new ArrayList<>();
        try {
            // gid is an int, so it can be appended to the query without encoding.
            String endPoint = CORPORATE_BASE_URL +  "/api/bg/outstanding/updated/list?gid=" + gid;

            updatedList =template.exchange(endPoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<BgOutstandingUpdated>>(){}).getBody();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return updatedList;
    }

    @GetMapping(value = "/sb/list")
    public List<BgOutstandingUpdated> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId,
                                             @RequestParam("date") String date) {
        List<BgOutstandingUpdated> updatedList = new ArrayList<>();
        try {
            // RestTemplate fills the placeholders from the trailing arguments in the order given
            // and encodes them, so customerId, groupId and date must stay in that order.
            String endPoint = SEBL_BASE_URL + "/sb/list/bg/outstanding/updated?customerId={customerId}&groupId={groupId}&date={date}";

            updatedList = template.exchange(endPoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<BgOutstandingUpdated>>(){}, customerId, groupId, date).getBody();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return updatedList;
    }
}
