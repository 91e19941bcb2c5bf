/*
 * Relays land-and-building update records between callers and two remote services through a shared
 * RestTemplate. save stamps each record with the signed-in user's id and the current time, posts
 * the list to the corporate service and returns its reply. list reads records for a gid from the
 * same service, and sbList reads them by customer and group id from the service at SBL_BASE_URL.
 * The read methods return an empty list when the remote call throws, while save wraps any failure
 * in an IllegalStateException.
 */
package com.miterex.corporate.proposedSecurity.proposedSecurityLandBuilding;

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
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping(value = "/proposed/security/land/building/updated")
public class PSLandBuildingUpdatedController {

    /**
     * Base URL of the corporate service, resolved from configuration at startup; save and list
     * append their paths to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Base URL used only by sbList.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public List<PSLandBuildingUpdated> save(@RequestBody PSLandBuildingUpdatedWrapper wrapper){
        String endPoint;
        List<PSLandBuildingUpdated> updatedList = new ArrayList<>();
        try {
            endPoint = CORPORATE_BASE_URL + "/api/proposed/security/land/building/updated/save";

            // The user comes from the thread's security context, so this needs an authenticated
            // request; a principal that is not a UserPrincipal fails the cast and is wrapped by
            // the catch below.
            Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
            UserPrincipal user = (UserPrincipal) authentication.getPrincipal();

            // Stamping happens before serialization so the posted JSON carries these fields; each
            // record gets its own new Date, so times within one batch can differ by milliseconds.
            for (PSLandBuildingUpdated updated : wrapper.getUpdatedList()) {
                updated.setCreatedBy(String.valueOf(user.getId()));
                updated.setCreatedDate(new Date());
            }

            // The same user id also travels as a user-id header built by jsonHandler.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                    String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(wrapper.getUpdatedList()), header);
            // The anonymous ParameterizedTypeReference keeps the generic element type, so the
            // reply is bound to PSLandBuildingUpdated objects.
            updatedList = template.exchange(endPoint, HttpMethod.POST, req,
                    new ParameterizedTypeReference<List<PSLandBuildingUpdated>>() {
                    }).getBody();

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Saving land and building list failed", e);
        }
        return updatedList;
    }

    @GetMapping("/list")
    public List<PSLandBuildingUpdated> list(@RequestParam("gid") int gid){
        String endPoint;
        List<PSLandBuildingUpdated> updatedList = new ArrayList<>();
        try {
            // gid is an int concatenated straight into the query, so it needs no encoding.
            endPoint = CORPORATE_BASE_URL + "/api/proposed/security/land/building/updated/list?gid=" + gid;
            updatedList = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<PSLandBuildingUpdated>>() {}).getBody();
        } catch (Exception e) {
            // Errors are only printed; the caller then gets the empty list created above.
            e.printStackTrace();
        }
        return updatedList;
    }

    @GetMapping("/sb/list")
    public List<PSLandBuildingUpdated> sbList(@RequestParam("customerId") String customerId,
                                                              @RequestParam("groupId") String groupId){

        String endPoint;
        List<PSLandBuildingUpdated> updatedList = new ArrayList<>();
        try {

            // RestTemplate fills the placeholders from the trailing arguments in order, customerId
            // then groupId, encoding each value.
            endPoint = SBL_BASE_URL + "/proposed/security/land/building/updated?customerId={customerId}&groupId={groupId}";

            updatedList = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<PSLandBuildingUpdated>>(){}, customerId, groupId).getBody();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedList;

    }

}
