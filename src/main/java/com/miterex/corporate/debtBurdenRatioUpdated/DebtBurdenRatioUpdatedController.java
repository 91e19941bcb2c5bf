/*
 * Passes debt burden ratio records between the client and the remote corporate service. Saving
 * stamps every record in the wrapper with the current user as creator and the current time, then
 * posts the records as JSON with a user-id header and returns whatever list the service sends
 * back. Listing fetches records for a gid. Both methods catch every exception, log it and return
 * the empty list they started with, so callers cannot tell a failure from an empty result.
 */
package com.miterex.corporate.debtBurdenRatioUpdated;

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
@RequestMapping("/debt/burden/ratio/updated")
public class DebtBurdenRatioUpdatedController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    /**
     * Injected from configuration but not read by either method shown.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<DebtBurdenRatioUpdated> save(@RequestBody DebtBurdenRatioUpdatedWrapper wrapper) {
        String endPoint;
        List<DebtBurdenRatioUpdated> updatedList = new ArrayList<>();
        try
        {
            endPoint = CORPORATE_BASE_URL + "/api/debt/burden/ratio/updated/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Only the created fields are set, on each record in the list; a null list makes this
            // throw, which the catch turns into an empty result.
            for (int i=0; i<wrapper.getUpdatedList().size(); i++){
                wrapper.getUpdatedList().get(i).setCreatedBy(String.valueOf(user.getId()));
                wrapper.getUpdatedList().get(i).setCreatedDate(new Date());
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body is the JSON of the inner list alone, not of the wrapper object.
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(wrapper.getUpdatedList()),header);
            // If the call succeeds with no body, getBody returns null and this method returns null
            // instead of the empty list.
            updatedList = this.template.exchange(endPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<DebtBurdenRatioUpdated>>() {}).getBody();
        } catch (Exception e){
            e.printStackTrace();
        }

        return updatedList;
    }

    @GetMapping("/list")
    public List<DebtBurdenRatioUpdated> list (@RequestParam("gid") int gid) {
        List<DebtBurdenRatioUpdated> updatedList = new ArrayList<>();
        try {
            // gid is bound as an int, so a non-numeric value is rejected before this method runs.
            String endPoint = CORPORATE_BASE_URL + "/api/debt/burden/ratio/updated/list?gid=" + gid;
            updatedList = this.template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<DebtBurdenRatioUpdated>>() {}).getBody();
        } catch (Exception e){
            e.printStackTrace();
        }
        return updatedList;
    }
}
