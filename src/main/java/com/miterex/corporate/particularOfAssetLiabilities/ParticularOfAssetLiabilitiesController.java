/*
 * Forwards asset and liability records between the web client and two backend services over
 * RestTemplate. save stamps every submitted record with the logged-in user's id and the current
 * time, then posts the list to the corporate service. list reads records by gid from that same
 * service, and sbList reads them by customerId from the SEBL service. Both base URLs come from
 * configuration properties.
 */
package com.miterex.corporate.particularOfAssetLiabilities;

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
@RequestMapping("/corporate/particularAssetLiabilities")
public class ParticularOfAssetLiabilitiesController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;


    @PostMapping("/save")
    public List<ParticularOfAssetLiabilitiesDto> save(@RequestBody ParticularOfAssetLiabilitiesWrapper wrapper){
        List<ParticularOfAssetLiabilitiesDto> updatedList = new ArrayList<>();
        // The principal is cast outside the try, so a principal of another type fails with
        // ClassCastException rather than the wrapped IllegalStateException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        try {
            // Stamping changes the request objects themselves before serialisation, so the JSON
            // sent downstream carries createdBy and createdDate; a null updatedList throws inside
            // the try and is rethrown as IllegalStateException.
            for (ParticularOfAssetLiabilitiesDto updated : wrapper.getUpdatedList()) {
                updated.setCreatedBy(String.valueOf(user.getId()));
                updated.setCreatedDate(new Date());
            }
            String entryPoint = CORPORATE_BASE_URL + "/api/corporate/particularAssetLiabilities/save";
            // The user id goes both into each record and into a user-id header for the corporate
            // service.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(wrapper.getUpdatedList()), header);
            // The anonymous ParameterizedTypeReference keeps the generic element type, so the body
            // is read as ParticularOfAssetLiabilitiesDto items rather than maps; the result is
            // whatever body the service returns, which may be null.
            updatedList = template.exchange(entryPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<ParticularOfAssetLiabilitiesDto>>() {}).getBody();

        }catch (Exception e){
            e.printStackTrace();
            // Any failure, including an error status that RestTemplate turns into an exception,
            // reaches the caller as IllegalStateException with the original cause attached.
            throw new IllegalStateException("Failed to save particular of asset liabilities", e);
        }
        return updatedList;
    }

    @GetMapping("/list")
    public List<ParticularOfAssetLiabilitiesDto> list(@RequestParam("gid") int gid){
        // Starts empty, so a failed call returns an empty list rather than null.
        List<ParticularOfAssetLiabilitiesDto> updatedList = new ArrayList<>();
        try {
            // gid is an int, so plain concatenation always gives a valid query value, e.g. gid=42
            // gives .../list?gid=42.
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/particularAssetLiabilities/list?gid="+gid;
            updatedList = template.exchange(endPoint, HttpMethod.GET , null, new ParameterizedTypeReference<List<ParticularOfAssetLiabilitiesDto>>() {}).getBody();
        }catch (Exception e){
            // Unlike save, errors here are logged and swallowed, so the caller sees the empty
            // list.
            e.printStackTrace();

        }
        return updatedList;
    }


    @GetMapping("/sb/list")
    public List<ParticularOfAssetLiabilitiesDto> sbList(@RequestParam("customerId") String customerId){
        // Starts empty so a failed SEBL call still yields a list.
        List<ParticularOfAssetLiabilitiesDto> updatedList = new ArrayList<>();

        try {
            // customerId is passed as a URI variable so it is encoded as a single query value
            String endPoint = SEBL_BASE_URL + "/sb/list/particularAssetLiabilities?customerId={customerId}";
            updatedList = template.exchange(endPoint, HttpMethod.GET , null, new ParameterizedTypeReference<List<ParticularOfAssetLiabilitiesDto>>() {}, customerId).getBody();
        }catch (Exception e){
            // Failures are logged and not rethrown, matching list rather than save.
            e.printStackTrace();

        }
        return updatedList;
    }

}
