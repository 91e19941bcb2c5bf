/*
 * Saves an inspection entry by forwarding it to the corporate service. The free-text inspection
 * details and the corporate id arrive as request parameters and are wrapped into an InspectionDto,
 * whose GeneralInfo carries only that id. The creator id and creation time are stamped from the
 * authenticated principal before the DTO is POSTed as JSON. The remote service's Boolean reply is
 * returned directly. Nothing here catches exceptions, so a failed remote call propagates to the
 * caller.
 */
package com.miterex.corporate.inspection;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class InspectionController {
    /**
     * Root URL of the corporate service, taken from configuration; each call appends its own path
     * to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/inspection/save")
    public boolean save(@RequestParam("inspection") String inspection, @RequestParam("gid") int gid){

        InspectionDto inspectionDto = new InspectionDto();

        GeneralInfo generalInfo = new GeneralInfo();
        // Only the corporate id is set, so the nested GeneralInfo reaches the remote side with
        // every other field unset.
        generalInfo.setCorporateId(gid);

        inspectionDto.setGeneralInfo(generalInfo);
        inspectionDto.setDetails(inspection);

        String entryPoint = CORPORATE_BASE_URL + "/api/inspection/save";

        // The cast requires an authenticated request whose principal is a UserPrincipal; otherwise
        // this line throws before anything is sent.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        inspectionDto.setCreatedBy(Long.toString(user.getId()));
        inspectionDto.setCreatedDate(new Date());

        // The same user id goes both into createdBy and into the user-id header of the outgoing
        // request.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity <String> req = new HttpEntity(JsonHandler.convertToJSON(inspectionDto),header);
        ResponseEntity<Boolean> response = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class);

        // The Boolean body is unboxed to the primitive return type.
        return response.getBody();
    }
}
