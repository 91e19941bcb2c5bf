/*
 * Passes a party's track record between the browser and the corporate service over REST. save
 * stamps the incoming record with the logged-in user's id and the current time, posts it as JSON
 * and returns whatever the service sends back. get fetches one record by corporate id. Neither
 * method keeps state, and both depend on CORPORATE_BASE_URL being set from configuration.
 */
package com.miterex.corporate.trackRecordOfParty;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
@RequestMapping("/track/record/party")
public class TrackRecordOfPartyController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired private RestTemplate template;
    @Autowired private JsonHandler jsonHandler;

    @PostMapping("/save")
    public TrackRecordOfParty save(@RequestBody TrackRecordOfParty reqEntity){
        try{
            String endpoint = CORPORATE_BASE_URL + "/api/track/record/party/save";
            // The principal is cast to UserPrincipal, so this requires an authenticated request
            // whose principal is of that type.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // A non-null id means an update, so only the modified pair is set; otherwise only the
            // created pair is set, and the other pair keeps whatever the client sent.
            if(reqEntity.getId() != null){
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }

            // The user id also travels as a user-id header, alongside the stamped field.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(reqEntity), header);
            return template.exchange(endpoint, HttpMethod.POST, req, TrackRecordOfParty.class).getBody();
        }catch (RuntimeException e){
            e.printStackTrace();
            throw e;
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @GetMapping("/get")
    public TrackRecordOfParty get(@RequestParam("cid") String cid){
        try{
            // cid is appended to the path exactly as given.
            String endpoint = CORPORATE_BASE_URL +  "/api/track/record/party/" + cid;
            TrackRecordOfParty result = template.exchange(endpoint, HttpMethod.GET, null, TrackRecordOfParty.class).getBody();

            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
