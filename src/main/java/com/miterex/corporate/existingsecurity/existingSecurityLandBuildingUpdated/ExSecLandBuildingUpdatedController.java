/*
 * Exposes three REST endpoints that relay land and building security records to two downstream
 * services through a shared RestTemplate. Saving stamps each record with the authenticated user's
 * id and the current time, then posts the list as JSON to the corporate service with a user-id
 * header. The two list endpoints send GETs to the corporate and SBL_BASE_URL services and return
 * the list that comes back. On an exception they return an empty list.
 */
package com.miterex.corporate.existingsecurity.existingSecurityLandBuildingUpdated;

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
@RequestMapping("/existing/security/land/building/updated")
public class ExSecLandBuildingUpdatedController {

    /**
     * Endpoint paths below begin with a slash and are appended directly, so a trailing slash in
     * this value gives a double slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<ExSecLandBuildingUpdated> save(@RequestBody ExSecLandBuildingUpdatedWrapper wrapper){

        List<ExSecLandBuildingUpdated> updatedList = new ArrayList<>();
        try{

            // The cast assumes the principal is a UserPrincipal; a failed cast or missing
            // authentication lands in the catch and becomes an IllegalStateException.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Stamping changes the wrapper's records in place, so the JSON built below carries
            // these values.
            for(ExSecLandBuildingUpdated updated : wrapper.getUpdatedList()){
                updated.setCreatedBy(String.valueOf(user.getId()));
                updated.setCreatedDate(new Date());
            }

            String endPoint = CORPORATE_BASE_URL + "/api/existing/security/land/building/updated/save";
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(wrapper.getUpdatedList()),header);
            updatedList = template.exchange(endPoint, HttpMethod.POST,req, new ParameterizedTypeReference<List<ExSecLandBuildingUpdated>>() {}).getBody();

        } catch (Exception e){
            e.printStackTrace();
            // Unlike the list endpoints, save rethrows, so a failed save is not returned as an
            // empty list; the original exception is kept as the cause.
            throw new IllegalStateException("Saving land and building records failed", e);
        }

        return updatedList;

    }

    @GetMapping("/list")
    public List<ExSecLandBuildingUpdated> list(@RequestParam("gid") int gid){

        List<ExSecLandBuildingUpdated> updatedList = new ArrayList<>();
        try{
            // gid is an int, so concatenating it into the query needs no encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/existing/security/land/building/updated/list?gid=" + gid;
            // A null entity sends the GET with no body and default headers, so no user-id header
            // goes out here.
            updatedList = template.exchange(endPoint, HttpMethod.GET,null, new ParameterizedTypeReference<List<ExSecLandBuildingUpdated>>() {}).getBody();

        } catch (Exception e){
            // Errors are only printed; the caller then receives the empty list created above.
            e.printStackTrace();
        }

        return updatedList;

    }

    @GetMapping("/sb/list")
    public List<ExSecLandBuildingUpdated> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId){

        List<ExSecLandBuildingUpdated> updatedList = new ArrayList<>();
        try{
            // query values are passed as URI variables so they get encoded
            String endPoint = SBL_BASE_URL + "/es/land/building/updated?customerId={customerId}&groupId={groupId}";
            // The two trailing arguments fill {customerId} and {groupId} in that order.
            updatedList = template.exchange(endPoint, HttpMethod.GET,null, new ParameterizedTypeReference<List<ExSecLandBuildingUpdated>>() {}, customerId, groupId).getBody();

        } catch (Exception e){
            e.printStackTrace();
        }

        return updatedList;

    }
}
