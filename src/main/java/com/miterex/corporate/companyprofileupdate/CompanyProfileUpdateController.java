/*
 * Proxies company profile update requests to two remote services. The corporate service handles
 * saving and listing by gid, and the SEBL_BASE_URL service lists updates by customer id. Save
 * stamps every record in the wrapper with the signed-in user's id and the current time, posts the
 * list as JSON, and returns the list the remote side sends back. The list endpoints swallow any
 * failure and return an empty list, while save rethrows failures as a RuntimeException.
 */
package com.miterex.corporate.companyprofileupdate;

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
@RequestMapping("/corporate/companyProfileUpdate")
public class CompanyProfileUpdateController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<CompanyProfileUpdate> save(@RequestBody CompanyProfileWrapper companyProfileWrapper){
        // Every path either replaces this with the remote body or throws, so this empty list is
        // never what save returns.
        List<CompanyProfileUpdate> companyProfileUpdates=new ArrayList<>();
        try {
            String endpoint = CORPORATE_BASE_URL + "/api/corporate/companyProfileUpdate/save";

            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // Each record gets the same user id but its own new Date, so timestamps across a large
            // batch may differ by a few milliseconds.
            for (int i = 0; i < companyProfileWrapper.getCompanyProfileUpdates().size(); i++) {
                companyProfileWrapper.getCompanyProfileUpdates().get(i).setCreatedBy(String.valueOf(user.getId()));
                companyProfileWrapper.getCompanyProfileUpdates().get(i).setCreatedDate(new Date());
            }

            HttpHeaders headers = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // Only the inner list is serialized, not the wrapper, so the remote endpoint receives
            // a bare JSON array.
            final HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(companyProfileWrapper.getCompanyProfileUpdates()), headers);

            // ParameterizedTypeReference keeps the List element type at runtime, so the response
            // is read as CompanyProfileUpdate objects rather than generic maps.
            companyProfileUpdates = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<CompanyProfileUpdate>>() {}).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether a missing principal, a serialization error or a remote error,
            // surfaces to the caller with its cause attached instead of as an empty result.
            throw new RuntimeException("Company profile update save failed", e);
        }
        return  companyProfileUpdates;
    }

    @GetMapping("/list")
    public List<CompanyProfileUpdate> list(@RequestParam("gid") int gid) {
        List<CompanyProfileUpdate> companyProfileUpdates = new ArrayList<>();
        try {
            // gid is an int, so concatenating it into the URL needs no encoding, unlike customerId
            // in sbList.
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/companyProfileUpdate/list?gid=" + gid;
            companyProfileUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CompanyProfileUpdate>>() {
            }).getBody();
        } catch (Exception e) {
            // Failures are only printed, so the caller gets the empty list and cannot tell an
            // error apart from no data.
            e.printStackTrace();
        }
        return companyProfileUpdates;
    }

    @GetMapping("/sb/list")
    public List<CompanyProfileUpdate> sbList(@RequestParam("customerId") String customerId) {
        List<CompanyProfileUpdate> updateList = new ArrayList<>();
        try {
            // customerId is passed as a URI variable so it gets encoded
            String endPoint = SEBL_BASE_URL + "/sb/list/company/profile/updated?customerId={customerId}";
            updateList = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CompanyProfileUpdate>>() {
            }, Collections.singletonMap("customerId", customerId)).getBody();
        } catch (Exception e) {
            // As in list, an error leaves updateList empty rather than propagating.
            e.printStackTrace();
        }
        return updateList;
    }

}
