/*
 * Moves bank relationship records between the web layer and two remote services. savebankrelation
 * stamps each record with the logged-in user's id and the current time. It posts them as JSON to
 * the corporate service with a user-id header and returns the saved list with a success message in
 * a map. sebllist reads records for a customer and group from the SEBL service and returns an
 * empty list on any failure. Save has no catch, so its errors reach the caller.
 */
package com.miterex.corporate.relationshipwithsoutheastbank;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping("/corporate/bankrelation")
public class RelationWithSoutheastBankController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;



    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;



    //  Spring Rest call to Micro services
    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> savebankrelation(@RequestBody RelationWithSoutheastBankWrapper relationWithSoutheastBankWrapper ) {
        // Without an authenticated UserPrincipal this line throws, and the request fails because
        // nothing in this method catches.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Map<String, Object> resultMap = new HashMap<>();

               String entryPoint = CORPORATE_BASE_URL+"/api/corporate/bankrelation/save";
        // Replaces createdBy and createdDate on each incoming record. A body without the field
        // loops over the wrapper's empty default.
        for (RelationWithSoutheastBank relationWithSoutheastBank: relationWithSoutheastBankWrapper.getRelation_with_sebl()
             ) {
            relationWithSoutheastBank.setCreatedBy(String.valueOf(user.getId()));
            relationWithSoutheastBank.setCreatedDate(new Date());
            System.out.println("relation : "+relationWithSoutheastBank);

        }

        // The user id is also sent as a user-id header, next to the stamped records.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(relationWithSoutheastBankWrapper.getRelation_with_sebl()), header);
        // The records returned to the caller are the ones the corporate service replied with, not
        // the request's own objects.
        List<RelationWithSoutheastBank> relationWithSoutheastBanks = template.exchange(entryPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<RelationWithSoutheastBank>>() {
        }).getBody();
        resultMap.put("bankrelation",relationWithSoutheastBanks);
        // The success message is only reached when the exchange returns, since RestTemplate throws
        // on an error status before this point.
        resultMap.put("successMsg", "Relationship with Southeast Bank Info Saved Successfully !!");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    /**
     * The query parameters here are customerID and groupID with a capital ID, and the same names
     * are forwarded to the SEBL service.
     */
    @GetMapping("/sebl/list")
    @ResponseBody
    public List<RelationWithSoutheastBank> sebllist(@RequestParam("customerID") String customerID, @RequestParam("groupID") String groupID){
        List<RelationWithSoutheastBank> relationWithSoutheastBanks = new ArrayList<>();
        try {
            // Parameters go through the builder and are encoded because customerID and groupID are
            // arbitrary strings.
            URI endPoint = UriComponentsBuilder.fromUriString(SEBL_BASE_URL+"/sebl/relation/southwest/bank")
                    .queryParam("customerID", customerID)
                    .queryParam("groupID", groupID)
                    .build()
                    .encode()
                    .toUri();
            relationWithSoutheastBanks = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<RelationWithSoutheastBank>>() {
            }).getBody();
        }catch (Exception e){
            // Any failure, including an error status from the SEBL service, leaves the empty list
            // as the result.
            e.printStackTrace();
        }

        return relationWithSoutheastBanks;
    }
}
