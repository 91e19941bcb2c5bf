/*
 * Proxies collateral share updates to two back-end services. save stamps every update in the
 * wrapper with the caller's id and the current time, posts them as JSON to the corporate service,
 * and returns the list that service sends back. list reads updates for a gid from the same
 * service, and sbList reads updated records for a customer and group from the SEBL service. Only
 * save rethrows failures; the two reads print the error and return the empty list they started
 * with.
 */
package com.miterex.corporate.existingsecurity.collateralshareupdate;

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
@RequestMapping("/corporate/existingShareUpdate")
public class ExistingCollateralShareUpdateController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    /**
     * This second base URL is used only by sbList.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<ExistingCollateralShareUpdate> save(@RequestBody ExistingCollateralShareUpdateWrapper existingCollateralShareUpdateWrapper) {
        List<ExistingCollateralShareUpdate> existingCollateralShareUpdates = new ArrayList<>();
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/existingShareUpdate/save";
            Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
            // A null authentication or a principal that is not a UserPrincipal fails here and
            // reaches the catch below.
            UserPrincipal user = (UserPrincipal) authentication.getPrincipal();
            // Stamps each element in place, so the wrapper's own objects carry the audit values.
            // An empty list sends an empty JSON array. A body that sets the list to null makes
            // size() throw, which the catch rethrows.
            for (int i = 0; i < existingCollateralShareUpdateWrapper.getExistingCollateralShareUpdates().size(); i++) {
                existingCollateralShareUpdateWrapper.getExistingCollateralShareUpdates().get(i).setCreatedBy(String.valueOf(user.getId()));
                existingCollateralShareUpdateWrapper.getExistingCollateralShareUpdates().get(i).setCreatedDate(new Date());
            }
            HttpHeaders headers = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // Only the list is serialized, not the wrapper, so the service receives a bare JSON
            // array.
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(existingCollateralShareUpdateWrapper.getExistingCollateralShareUpdates()), headers);
            // The anonymous ParameterizedTypeReference keeps the element type, so the reply is
            // read as ExistingCollateralShareUpdate objects rather than generic maps.
            existingCollateralShareUpdates = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<ExistingCollateralShareUpdate>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // HTTP errors from RestTemplate land here too, so the client of save sees a failure
            // rather than an empty list.
            throw new IllegalStateException("Failed to save existing collateral share updates", e);
        }
        return existingCollateralShareUpdates;
    }

    @GetMapping("/list")
    public List<ExistingCollateralShareUpdate> list(@RequestParam("gid") int gid) {
        List<ExistingCollateralShareUpdate> existingCollateralShareUpdates = new ArrayList<>();
        try {
            // gid is an int, so plain concatenation needs no encoding; for example, gid 42 gives
            // ".../list?gid=42".
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/existingShareUpdate/list?gid=" + gid;
            existingCollateralShareUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ExistingCollateralShareUpdate>>() {
            }).getBody();
        } catch (Exception e) {
            // The caller then gets the empty list created above, which looks the same as a gid
            // with no records.
            e.printStackTrace();
        }
        return existingCollateralShareUpdates;
    }

    @GetMapping("/sb/list")
    public List<ExistingCollateralShareUpdate> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId) {
        List<ExistingCollateralShareUpdate> existingCollateralShareUpdates = new ArrayList<>();
        try {
            String endPoint = SEBL_BASE_URL + "/es/share/bonds/updated?customerId={customerId}&groupId={groupId}";
            // passed as URI variables so the values are encoded
            Map<String, String> params = new HashMap<>();
            params.put("customerId", customerId);
            params.put("groupId", groupId);
            // The map keys must match the {customerId} and {groupId} placeholders; a missing key
            // makes RestTemplate throw, and the catch turns that into an empty result.
            existingCollateralShareUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ExistingCollateralShareUpdate>>() {
            }, params).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return existingCollateralShareUpdates;
    }

}
