/*
 * Forwards allied concern requests to two remote services whose base URLs come from configuration,
 * sharing one RestTemplate. Save stamps every submitted concern with the current user's id and the
 * time, serializes the list through JsonHandler and posts it with a user-id header. The two list
 * endpoints fetch concern lists by GET, passing query values as URI variables. On failure the SEBL
 * list returns an empty list, while the corporate list returns null.
 */
package com.miterex.corporate.alliedconcern;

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
@RequestMapping("/allied/concern/entity")
public class AlliedConcernEntityController {

    /**
     * Corporate service root; each endpoint path is appended to it.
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
    public boolean save(@RequestBody AlliedConcernEntityWrapper alliedConcernEntityWrapper) {

        // Requires an authenticated request whose principal is a UserPrincipal, since the id is
        // read from it for both the audit fields and the header.
        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Audit fields are set before serialization so the remote side receives them; an empty
        // list is still posted.
        for(AlliedConcernEntity alliedConcernEntity : alliedConcernEntityWrapper.getAllied_concerns()){
            alliedConcernEntity.setCreatedBy(String.valueOf(user.getId()));
            alliedConcernEntity.setCreatedDate(new Date());
        }

        String endpoint = CORPORATE_BASE_URL + "/api/allied/concern/entity/save";

        // The corporate service receives the acting user's id in a user-id header as well as in
        // each createdBy field.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // The body is the JSON text from convertToJSON, not the objects themselves, so
        // RestTemplate sends that text as is.
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(alliedConcernEntityWrapper.getAllied_concerns()), header);

        // No catch here, so a failed call or an error status from the corporate service propagates
        // to the caller of save.
        Boolean result = template.exchange(endpoint,HttpMethod.POST,req, Boolean.class).getBody();

        return result;
    }

    @GetMapping("/sebl/list")
    public List<AlliedConcernEntity> list(@RequestParam("customerID") String customerID, @RequestParam("groupID") String groupID){
        List<AlliedConcernEntity> alliedConcernEntities = new ArrayList<>();
        try{

            // query values are passed as URI variables so they get encoded
            String endPoint = SEBL_BASE_URL + "/sebl/allied/concern/list?customerID={customerID}&groupID={groupID}";

            alliedConcernEntities = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<AlliedConcernEntity>>() {}, customerID, groupID).getBody();

            // An empty response body becomes an empty list, so callers of this endpoint get a list
            // even when the service returns nothing.
            if(alliedConcernEntities==null)
                alliedConcernEntities = new ArrayList<>();

        }catch(Exception e ){
            // Any failure is logged and the list created before the try is returned, giving the
            // caller an empty list.
            e.printStackTrace();
        }
        return alliedConcernEntities;
    }


    @GetMapping("/list")
    public List<AlliedConcernEntity> listOf(@RequestParam("cid")String cid){

        String aliedconcern = CORPORATE_BASE_URL + "/api/allied/concern/entity/list?cid={cid}";
        // Stays null when the call fails or the body is empty, so callers of this endpoint may
        // receive null.
        List<AlliedConcernEntity> alliedConcernEntities=null;
        try {
            alliedConcernEntities = template.exchange(aliedconcern, HttpMethod.GET,
                    null, new ParameterizedTypeReference<List<AlliedConcernEntity>>() {
                    }, cid).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }
        return alliedConcernEntities;
    }
}
