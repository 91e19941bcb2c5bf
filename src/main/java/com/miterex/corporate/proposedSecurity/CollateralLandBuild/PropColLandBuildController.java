/*
 * Forwards land and building collateral records from the web layer to two remote services through
 * the shared RestTemplate. The add endpoint stamps each posted record with the logged-in user's id
 * and the current time, serializes the list, and posts it with a user-id header to the corporate
 * service, returning that service's boolean reply. The list endpoint asks the other service for
 * records by customer and group id and returns an empty list if the call throws.
 */
package com.miterex.corporate.proposedSecurity.CollateralLandBuild;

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
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/proposedSecurity/colLandBuild/")
public class PropColLandBuildController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @PostMapping("add")
    @ResponseBody
    public boolean addCLB(@RequestBody PropColLandBuildingDtoWrapper landBuildingDtoWrapper) throws Exception {
        // The cast needs the authenticated principal to be a UserPrincipal; any other principal
        // type makes the cast throw ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Every record gets the same creator id and a fresh timestamp, so callers need not send
        // audit fields.
        for (PropColLandBuildingDto propColLandBuildingDto : landBuildingDtoWrapper.getProp_landings()) {
            propColLandBuildingDto.setCreatedBy(String.valueOf(user.getId()));
            propColLandBuildingDto.setCreatedDate(new Date());

        }
        // The user id goes into a request header as well as into each record's createdBy field.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Only the record list is serialized, not the wrapper, so the remote side receives the
        // records without the prop_landings envelope.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(landBuildingDtoWrapper.getProp_landings()), header);
        // Nothing here catches failures, so any error from the remote POST propagates to the
        // caller instead of being turned into false.
        boolean send = template.exchange(
                CORPORATE_BASE_URL + "/api/corporate/proposedSecurity/colLandBuild/add",
                HttpMethod.POST,
                req,
                Boolean.class
        ).getBody();
        return send;
    }

    @GetMapping("sebl/list")
    @ResponseBody
    public List<PropColLandBuildingDto> seblList(@RequestParam("customerID") String customerID,
                                                        @RequestParam("groupID") String groupID) {
        List<PropColLandBuildingDto> propColLandBuildingDtos = new ArrayList<>();
        try {
            // query values are passed as URI variables so they get encoded
            String endPoint = SEBL_BASE_URL + "/sebl/proposed/security/landing/building" +
                    "?customerID={customerID}&groupID={groupID}";
            propColLandBuildingDtos = template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<PropColLandBuildingDto>>() {
                    },
                    customerID,
                    groupID
            ).getBody();
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller gets the empty list created above
            // rather than an error response.
            e.printStackTrace();
        }
        return propColLandBuildingDtos;
    }
}
