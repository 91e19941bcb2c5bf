/*
 * Passes work order information requests through to the corporate service over REST. Saving stamps
 * the create or modify audit fields from the signed-in user, turns the entity into JSON and posts
 * it with a user-id header. Fetching looks a record up by corporate id. Both read the service root
 * from configuration and share one RestTemplate.
 */
package com.miterex.corporate.workOrderInformation;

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
@RequestMapping("/corporate/work-order-information")
public class WorkOrderInformationController {

    /**
     * Root URL of the corporate service; each endpoint path is appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public WorkOrderInformation save(@RequestBody WorkOrderInformation reqEntity){
        try {
            String endpoint=this.CORPORATE_BASE_URL+"/api/work-order-information/save";

            UserPrincipal user=(UserPrincipal)
                    SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // A null id means the record is new, so the created fields are stamped; otherwise only
            // the modified fields are set.
            if (reqEntity.getId()==null){
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }else {
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }

            // The user id travels in a header as well as in the audit fields.
            HttpHeaders header=JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));

            // The body is the entity already turned into a JSON string, not the object itself.
            HttpEntity<String> req=new HttpEntity(JsonHandler.convertToJSON(reqEntity),header);

            // The service's reply body is handed back to the caller as it is.
            WorkOrderInformation result=template.exchange(endpoint,
                    HttpMethod.POST,req,WorkOrderInformation.class).getBody();

            return result;

        } catch (Exception e) {
           e.printStackTrace();
           // Any failure here is rethrown wrapped rather than swallowed. This includes a principal
           // that is not a UserPrincipal, or an error status that RestTemplate turns into an
           // exception.
           throw new IllegalStateException("Failed to save work order information", e);
        }
    }

    @GetMapping("/get")
    public WorkOrderInformation get(@RequestParam("cid") String cid){
        try {
            // cid is passed as a URI variable so it gets encoded
            String endpoint=this.CORPORATE_BASE_URL+"/api/work-order-information/{cid}";
            WorkOrderInformation result=template.exchange(endpoint,HttpMethod.GET,
                    null, WorkOrderInformation.class, cid).getBody();
            return result;
        } catch (Exception e) {
            // Unlike save, failures here are only logged, and the method falls through to return
            // null.
            e.printStackTrace();
        }

        return null;
    }
}
