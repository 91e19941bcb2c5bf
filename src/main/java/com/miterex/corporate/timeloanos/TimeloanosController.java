/*
 * Passes time-loan requests from this web layer to two remote services through a shared
 * RestTemplate. Saving stamps each row with the logged-in user's id and the current time, then
 * posts the rows as JSON to the corporate service with a user-id header. The two list endpoints
 * pass their query values as URI variables to the corporate and SEBL services and return an empty
 * list when the remote call throws.
 */
package com.miterex.corporate.timeloanos;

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
@RequestMapping("/corporate/timeloanos")
public class TimeloanosController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;


    @Autowired
    private RestTemplate template;


    @Autowired
    private JsonHandler jsonHandler;



    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;



    @PostMapping("/save")
    public List<Timeloanos> save(@RequestBody TimeloanosWrapper timeloanosWrapper) {
        // Needs an authenticated request whose principal is a UserPrincipal; otherwise this line
        // throws before anything is sent.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Overwrites whatever audit values the client sent, giving every row the same user id and
        // a fresh timestamp.
        for (int i = 0; i < timeloanosWrapper.getTimeloanos_list().size(); i++) {
            timeloanosWrapper.getTimeloanos_list().get(i).setCreatedBy(String.valueOf(user.getId()));
            timeloanosWrapper.getTimeloanos_list().get(i).setCreatedDate(new Date());
        }
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/timeloanos/save";
        // The same user id also goes out in a user-id header built by JsonHandler.setHeader.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Only the list is serialized, not the wrapper, so the remote save receives a bare JSON
        // array.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(timeloanosWrapper.getTimeloanos_list()), header);
        // The anonymous ParameterizedTypeReference keeps the element type so the reply becomes
        // Timeloanos objects; with no try block, a remote failure reaches the caller, unlike in
        // the list endpoints.
        List<Timeloanos> timeloanos = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<Timeloanos>>() {
        }).getBody();
        return timeloanos;
    }

    @GetMapping("/list")
    public List<Timeloanos> list(@RequestParam(value = "gid") String gid) {
        List<Timeloanos> timeloanos = new ArrayList<>();
        // query values are passed as URI variables so they get encoded
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/timeloanos/list?gid={gid}";
        // On any exception the stack trace is printed and the empty list above is returned, so
        // callers see no rows rather than an error.
        try {
            timeloanos = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<Timeloanos>>() {
            }, gid).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Can be null if the remote reply had no body, since getBody is returned as is.
        return timeloanos;
    }


    /**
     * Same flow as list but against the SEBL service.
     */
    @GetMapping("/sebl/list")
    public List<Timeloanos> seblList(@RequestParam(value = "customerID") String customerID,@RequestParam(value = "groupID") String groupID,@RequestParam(value = "pdate") String pdate) {

        // Prints all three query values to standard output on every call.
        System.out.println("cus : "+customerID+" group : "+groupID+" data : "+pdate);
        String endPoint = SEBL_BASE_URL + "/sebl/timeloanos/list?customerID={customerID}&groupID={groupID}&pdate={pdate}";
        List<Timeloanos> timeloanos = new ArrayList<>();
        try {
            // URI variables bind by position, so customerID, groupID and pdate must stay in the
            // template's order.
            timeloanos = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<Timeloanos>>() {
            }, customerID, groupID, pdate).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeloanos;
    }


}
