/*
 * Relays guarantor business data between the web client and two remote services through a shared
 * RestTemplate. Saving stamps each submitted business with the caller's id and the current time,
 * then posts the list as JSON to the corporate service and returns its boolean reply. The two list
 * endpoints fetch from the corporate and SEBL services by query parameters, logging any failure
 * and answering with an empty list instead.
 */
package com.miterex.corporate.businessinfo;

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
@RequestMapping("/api/corporate/businessinfo")
public class GuarantorBusinessController {

    /**
     * Base URLs come from configuration, and each endpoint path below is appended directly,
     * starting with a slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CMS_CORP_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping(value = "/savebusinessinfo")
    public boolean guarantorBusinessSave(@RequestBody GuarantorBusinessWrapper guarantorBusinessWrapper) {
        // Requires an authenticated request whose principal is a UserPrincipal; any other
        // principal type fails this cast.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();


        // Audit fields are set before serialization below, so they travel in the request body.
        for (int i = 0; i < guarantorBusinessWrapper.getGuarantor_businesses().size(); i++) {
            guarantorBusinessWrapper.getGuarantor_businesses().get(i).setCreatedBy(String.valueOf(user.getId()));
            guarantorBusinessWrapper.getGuarantor_businesses().get(i).setCreatedDate(new Date());
        }

        String entryPoint = CMS_CORP_URL + "/api/business/info/save";
        // The caller's id is also sent as a user-id header.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the JSON text produced from the business list, not the list object itself.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(guarantorBusinessWrapper.getGuarantor_businesses()), header);
        boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();

        return result;
    }


    @GetMapping(value = "/list")
    public List<GuarantorBusiness> list(@RequestParam("gid") String gid) {
        // query values are passed as URI variables so they get encoded
        String endpoint = CMS_CORP_URL + "/api/business/info/list" + "?cid={cid}";
        // Starts empty so that a failed call still returns an empty list.
        List<GuarantorBusiness> guarantorBusinesses = new ArrayList<>();
        try {
            // The gid parameter fills the cid placeholder.
            guarantorBusinesses = template.exchange(endpoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<GuarantorBusiness>>() {
                    }, gid).getBody();
        } catch (Exception e) {
            // Failures are only printed, so the caller cannot tell them apart from an empty
            // result.
            e.printStackTrace();
        }

        return guarantorBusinesses;
    }

    @GetMapping(value = "/sebl/list")
    public List<BusinessInfo> seblList(@RequestParam("customerID") String cusomerID,
                                       @RequestParam("groupID") String groupID) {
        String endPoint = SEBL_BASE_URL + "/sebl/business/info/list" + "?customerID={customerID}&groupID={groupID}";
        List<BusinessInfo> businessInfos = new ArrayList<>();
        try {
            // URI variables fill placeholders by position, so customerID then groupID match the
            // query order.
            businessInfos = template.exchange(endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<BusinessInfo>>() {
                    }, cusomerID, groupID).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return businessInfos;
    }


}
