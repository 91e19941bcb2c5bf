/*
 * Accepts SWOT form parameters, builds a SwotDto linked by corporate id to a GeneralInfo, stamps
 * audit fields from the signed-in user and posts it as JSON to the corporate service. It returns
 * the service's boolean reply. The principal is read from the security context and must be a
 * UserPrincipal.
 */
package com.miterex.corporate.swot;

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
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class SwotController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/swot/save")
    public boolean save(@RequestParam("strength") String strength,
                       @RequestParam("weakness") String weakness,
                       @RequestParam("opportunity") String opportunity,
                       @RequestParam("threat") String threat,
                       @RequestParam("gid") int gid){

        SwotDto swotDto = new SwotDto();
        // gid becomes the corporateId of an otherwise empty GeneralInfo attached to the DTO.
        GeneralInfo generalInfo = new GeneralInfo();
        generalInfo.setCorporateId(gid);
        swotDto.setGeneralInfo(generalInfo);
        swotDto.setStrength(strength);
        swotDto.setWeakness(weakness);
        swotDto.setOpportunity(opportunity);
        swotDto.setThreat(threat);

        // The endpoint is formed by plain concatenation with the configured base URL.
        String entryPoint = CORPORATE_BASE_URL+"/api/swot/save";

        // The cast throws ClassCastException if the authenticated principal is of another type,
        // and with no catch in this method it propagates to the caller.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        swotDto.setCreatedBy(Long.toString(user.getId()));
        swotDto.setCreatedDate(new Date());
        if (swotDto.getId() != null) {
            swotDto.setModifiedBy(String.valueOf(user.getId()));
            swotDto.setModifiedDate(new Date());
            swotDto.setCreatedBy(String.valueOf(user.getId()));
            swotDto.setCreatedDate(new Date());
        } else {
            swotDto.setCreatedBy(String.valueOf(user.getId()));
            swotDto.setCreatedDate(new Date());
        }
        // The user id is sent as a user-id header alongside the JSON body.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(swotDto), header);
        // The reply body is read as a Boolean and unboxed into the returned primitive.
        boolean result = template.exchange(entryPoint, HttpMethod.POST,req, Boolean.class).getBody();
        return result;
    }
}
