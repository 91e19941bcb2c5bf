/*
 * Passes FDR particulars between the client and the corporate service through RestTemplate. Save
 * stamps audit fields on each parent and its children with the logged-in user's id. It then
 * serialises the wrapper through JsonHandler, sends it with a user-id header and returns the
 * service's reply. Get forwards the cid to the service and returns its body as received. Both
 * methods print any exception and then return null.
 */
package com.miterex.corporate.particularsOfBuildupFdr;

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
@RequestMapping({"/particulars/of/fdr"})
public class ParticularsOfBuildupFdrController {
    // Base URL of the corporate service, read from configuration; each endpoint appends its own
    // path to it.
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    // Each entity with a null id is treated as new and gets created fields, and the rest get
    // modified fields. Children follow their parent's id, so children of a parent with an id
    // always get modified fields.
    @PostMapping(value = "/save")
    public ParticularsOfBuildupFdrWrapper save(@RequestBody ParticularsOfBuildupFdrWrapper req) {
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/particulars/of/fdr/save";

            // The principal is cast to UserPrincipal, and its id as a string fills every audit
            // field and the user-id header.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A null entities list throws here and lands in the catch, so the method returns null.
            for (ParticularsOfBuildupFdr dto : req.getEntities()) {
                if (dto.getId() == null) {
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(user.getId()));

                    // A null child list is skipped. Each child gets its own new Date, so child
                    // times can differ slightly from the parent's.
                    if (dto.getChildList() != null) for (ParticularsOfBuildupFdrChild child : dto.getChildList()) {
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(user.getId()));
                    }
                } else {
                    dto.setModifiedBy(String.valueOf(user.getId()));
                    dto.setModifiedDate(new Date());

                    if (dto.getChildList() != null) for (ParticularsOfBuildupFdrChild child : dto.getChildList()) {
                        child.setModifiedDate(new Date());
                        child.setModifiedBy(String.valueOf(user.getId()));
                    }
                }
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The body goes out as the JSON string that JsonHandler builds, with the headers it
            // builds from the user-id map.
            HttpEntity<String> requestEntity = new HttpEntity<>(jsonHandler.convertToJSON(req), header);
            // The reply is read back into a wrapper. An error status or a failed connection
            // throws, and the method then returns null.
            return template.exchange(endpoint, HttpMethod.POST, requestEntity, ParticularsOfBuildupFdrWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @GetMapping(value = "/get")
    public ParticularsOfBuildupFdrWrapper get(@RequestParam("cid") String cid) {
        try {
            // The cid is appended straight to the path: cid 42 calls
            // base-url/api/particulars/of/fdr/42.
            String endpoint = CORPORATE_BASE_URL + "/api/particulars/of/fdr/" + cid;
            // No request entity is passed, so this call carries no user-id header, unlike save.
            ParticularsOfBuildupFdrWrapper res = template.exchange(endpoint, HttpMethod.GET, null, ParticularsOfBuildupFdrWrapper.class).getBody();
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
