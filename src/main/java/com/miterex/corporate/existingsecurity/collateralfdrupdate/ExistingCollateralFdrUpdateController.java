/*
 * Exposes three endpoints that relay existing-collateral FDR updates to remote services. save
 * stamps each update in the posted wrapper with the current user and time, posts the list as JSON
 * to the corporate service and returns the list it replies with. list fetches updates for a gid
 * from the same service, and sbList fetches them by customer and group from a second service. The
 * two lookups return an empty list when the remote call fails, while save rethrows the failure.
 */
package com.miterex.corporate.existingsecurity.collateralfdrupdate;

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
@RequestMapping("/corporate/existingcolFdrUpdate")
public class ExistingCollateralFdrUpdateController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    /**
     * Base address of the second service; only sbList uses it.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<ExistingCollateralFdrUpdate> save(@RequestBody ExistingCollateralFdrUpdateWrapper existingCollateralFdrUpdateWrapper) {
        List<ExistingCollateralFdrUpdate> existingCollateralFdrUpdates=new ArrayList<>();
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/existingcolFdrUpdate/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Stamping has to come before convertToJSON below, because the JSON is built from
            // these same objects. Each item gets its own new Date, so the times within one batch
            // can differ slightly.
            for(int i=0;i<existingCollateralFdrUpdateWrapper.getExistingCollateralFdrUpdates().size();i++) {
                existingCollateralFdrUpdateWrapper.getExistingCollateralFdrUpdates().get(i).setCreatedBy(String.valueOf(user.getId()));
                existingCollateralFdrUpdateWrapper.getExistingCollateralFdrUpdates().get(i).setCreatedDate(new Date());
            }

            HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is built from the update list alone, without the wrapper around it, and
            // carries the same user-id header as the stamped records.
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(existingCollateralFdrUpdateWrapper.getExistingCollateralFdrUpdates()), headers);
            // The anonymous ParameterizedTypeReference subclass keeps the generic element type at
            // runtime, so the reply is read as ExistingCollateralFdrUpdate objects.
            existingCollateralFdrUpdates = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<ExistingCollateralFdrUpdate>>() {
            }).getBody();
        }
        catch (Exception e){
            e.printStackTrace();
            // Every failure in the block, including a null update list or a principal that is not
            // a UserPrincipal, reaches the caller as this RuntimeException with the original cause
            // attached.
            throw new RuntimeException("Failed to save existing collateral FDR updates", e);
        }

        return existingCollateralFdrUpdates;

    }

    @GetMapping("/list")
    public List<ExistingCollateralFdrUpdate> list(@RequestParam("gid") int gid)
    {
        List<ExistingCollateralFdrUpdate> existingCollateralFdrUpdates=new ArrayList<>();
        try {
            // gid is an int, so plain concatenation can only add digits and a possible minus sign
            // to the URL.
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/existingcolFdrUpdate/list?gid="+ gid;
            existingCollateralFdrUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ExistingCollateralFdrUpdate>>() {
            }).getBody();
        }catch (Exception e)
        {
            // On failure the stack trace is printed and the empty list created above is returned,
            // so to the caller an error looks the same as having no updates.
            e.printStackTrace();
        }
        return existingCollateralFdrUpdates;
    }

    @GetMapping("/sb/list")
    public List<ExistingCollateralFdrUpdate> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId){
        List<ExistingCollateralFdrUpdate> existingCollateralFdrUpdates = new ArrayList<>();
        try {
            // Query values go in as URI variables so they get encoded
            String endPoint = SEBL_BASE_URL+"/sb/list/es/fdr/updated?customerId={customerId}&groupId={groupId}";
            // The trailing arguments fill {customerId} and then {groupId} in the order given, so
            // swapping them would swap the two query values.
            existingCollateralFdrUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ExistingCollateralFdrUpdate>>() {}, customerId, groupId).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return existingCollateralFdrUpdates;
    }
}
