/*
 * Relays data collection checklist saves and lookups to the retail service. save stamps every row
 * with the current user and time, as modifier when the row has an id and as creator otherwise. It
 * then posts the whole wrapper, toBeDeletedIds included, as JSON with a user-id header and returns
 * the wrapper the service sends back. list forwards gid and returns the service's wrapper, or null
 * when the call fails.
 */
package com.miterex.retail.customerinforetail.dataCollecChkList;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/consumer/data/collection/check")
public class DataCollectionCheckListConsumerController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;



    @PostMapping("/save")
    public DataCollectionCheckListConsumerWrapper save(@RequestBody DataCollectionCheckListConsumerWrapper wrapper) {
        try {
            String endpoint = RETAIL_BASE_URL + "/api/consumer/data/collection/check/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A null entityList makes this loop throw NullPointerException, which the catch below
            // turns into IllegalStateException.
            for (DataCollectionCheckListConsumer entity : wrapper.getEntityList()) {
                // A non-null id marks an existing row, so only the modified fields are set, and
                // createdBy and createdDate keep whatever the client sent.
                if (entity.getId() != null) {
                    entity.setModifiedBy(String.valueOf(user.getId()));
                    entity.setModifiedDate(new Date());
                } else {
                    entity.setCreatedBy(String.valueOf(user.getId()));
                    entity.setCreatedDate(new Date());
                }
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set("user-id", String.valueOf(user.getId()));
            HttpEntity<DataCollectionCheckListConsumerWrapper> reqHttpEntity = new HttpEntity<>(wrapper, headers);
            // The wrapper object is passed as the entity, so RestTemplate's JSON converter
            // serialises it using the content type set above.
            return template.exchange(endpoint, HttpMethod.POST, reqHttpEntity, DataCollectionCheckListConsumerWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Failed to save data collection check list", e);
        }
    }

    @GetMapping("/list")
    public DataCollectionCheckListConsumerWrapper list(@RequestParam("gid") int gid) {
        try {
            // gid is an int, so plain concatenation is enough, e.g. gid 15 gives .../list?gid=15.
            String endpoint = RETAIL_BASE_URL + "/api/consumer/data/collection/check/list?gid=" + gid;
            // A null request entity sends no custom headers, so unlike save this call carries no
            // user-id.
            return template.exchange(endpoint, HttpMethod.GET, null, DataCollectionCheckListConsumerWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // On any error the handler returns null, which leaves the response body empty with
            // status 200.
            return null;
        }
    }


}
