/*
 * Passes OD outstanding requests on to two backend services through RestTemplate. Saves and the
 * gid list go to the corporate service, and the sebl list goes to the SEBL service. A save stamps
 * each record with the logged-in user's id and the current time, sends the wrapper as JSON and
 * returns the Boolean reply. Reads pass query values as URI template variables and return the
 * decoded list.
 */
package com.miterex.corporate.odoutstanding;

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
@RequestMapping("/api/od/outstanding")
public class ODOutstandingEntityController {

    /**
     * Base URL of the corporate service, read from configuration; the save and gid list paths are
     * appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;

    /**
     * Base URL of the SEBL service, used only by seblList.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public boolean save(@RequestBody ODOutstandingEntityWrapper odOutstandingEntityWrapper){
        // The principal must be a UserPrincipal, or this cast throws ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Stamps every record before serializing so the backend receives the creator id and
        // creation time; an empty list is posted unchanged.
        for (int i=0; i<odOutstandingEntityWrapper.getOd_outstanding_list().size(); i++){
            odOutstandingEntityWrapper.getOd_outstanding_list().get(i).setCreatedBy(String.valueOf(user.getId()));
            odOutstandingEntityWrapper.getOd_outstanding_list().get(i).setCreatedDate(new Date());
        }

        String endpoint = CORPORATE_BASE_URL+"/api/od/outstanding/save";
        // The user id also travels as a user-id header next to the JSON body.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(odOutstandingEntityWrapper), header);
        // The backend's Boolean reply becomes the save result.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }
    @GetMapping("/list")
    public List<ODOutstandingEntity> list(@RequestParam("gid") String gid){
        List<ODOutstandingEntity> odOutstandingEntities = new ArrayList<>();
        // RestTemplate fills {gid} from the gid argument and URI-encodes it.
        final String endPoint = CORPORATE_BASE_URL+"/api/od/outstanding/list?gid={gid}";
        try {
            odOutstandingEntities = this.template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ODOutstandingEntity>>() {}, gid).getBody();
        }
        catch (Exception e) {
            // On any exception the stack trace is printed and the empty list created above is
            // returned instead.
            e.printStackTrace();
        }
        return odOutstandingEntities;
    }

    @GetMapping("/sebl/list")
    public List<ODOutstandingEntity> seblList(@RequestParam("customerID") String customerID,
                                              @RequestParam("groupID") String groupID,
                                              @RequestParam("pdate") String pdate){
        // The three variables are filled by position from customerID, groupID and pdate, and pdate
        // is passed on as text.
        final String endPoint = SEBL_BASE_URL+"/sebl/odoutstanding/list?customerID={customerID}&groupID={groupID}&pdate={pdate}";
        List<ODOutstandingEntity> odOutstandingEntities = new ArrayList<>();
        try {
            odOutstandingEntities = this.template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ODOutstandingEntity>>() {}, customerID, groupID, pdate).getBody();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return odOutstandingEntities;

    }

}
