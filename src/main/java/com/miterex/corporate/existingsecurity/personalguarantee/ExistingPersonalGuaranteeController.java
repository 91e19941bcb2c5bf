/*
 * Relays existing personal guarantee data between the web layer and the corporate API service over
 * HTTP. The save endpoint rebuilds parallel form arrays into guarantee objects stamped with the
 * signed-in user, posts them as JSON, and returns what the service sends back under "guarantees".
 * The list endpoint fetches the guarantees for an id from the same service. Both calls pass the
 * current user's id in a "user-id" header built by JsonHandler, and both wrap the result in a map
 * with a fixed success message.
 */
package com.miterex.corporate.existingsecurity.personalguarantee;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping(value = "/corporate/existing/guarantee")
public class ExistingPersonalGuaranteeController {

    /**
     * Base address of the corporate service; each endpoint below appends its own API path to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * The four arrays are read as parallel columns, each at least rows long: row i takes element i
     * of every array. With rows 2 and a personal_guarantee array of length 1, reading index 1
     * throws ArrayIndexOutOfBoundsException before anything is sent.
     */
    @PostMapping(value = "/save")
    public ResponseEntity<Map<String, Object>> savepesoanlguarentee(@RequestParam(value = "cid") String cid,
                                                                    @RequestParam(value = "personal_guarantee") String[] personal_guarantee,
                                                                    @RequestParam(value = "relation") String[] relation,
                                                                    @RequestParam(value = "guarantee_details") String[] guarantee_details,
                                                                    @RequestParam(value = "guarantee_amount") String[] guarantee_amount,
                                                                    @RequestParam(value = "rows") int rows) {

        // The principal is cast to UserPrincipal, so this expects an authenticated user whose
        // principal has that type; its id feeds both the audit fields and the header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        List<ExistingPersonalGuarantee> personalGuarantees = new LinkedList<>();
        for (int i = 0; i < rows; i++) {

            ExistingPersonalGuarantee guarantee = new ExistingPersonalGuarantee();
            GeneralInfo generalInfo = new GeneralInfo();
            // cid is parsed once per row, so a non-numeric cid throws NumberFormatException inside
            // the loop, while with rows 0 it is never parsed and an empty list is posted.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            guarantee.setGeneralInfo(generalInfo);
            guarantee.setPersonal_guarantee(personal_guarantee[i]);
            guarantee.setRelation(relation[i]);
            guarantee.setGuarantee_details(guarantee_details[i]);
            guarantee.setGuarantee_amount(guarantee_amount[i]);
            // The audit fields come from the server side, not from the form: the creator is the
            // user id as text, and the date is the moment each row is built.
            guarantee.setCreatedBy(String.valueOf(user.getId()));
            guarantee.setCreatedDate(new Date());
            personalGuarantees.add(guarantee);
        }

        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/existing/guarantee/save";
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(personalGuarantees), header);
        // The anonymous ParameterizedTypeReference keeps the generic
        // List<ExistingPersonalGuarantee> type, so RestTemplate deserializes the JSON array into
        // guarantee objects instead of raw maps.
        List<ExistingPersonalGuarantee> guarantees = template.exchange(entryPoint, HttpMethod.POST, req,
                new ParameterizedTypeReference<List<ExistingPersonalGuarantee>>() {
                }).getBody();
        resultMap.put("guarantees", guarantees);
        // The message is added whatever the body holds, so a null body from the service still
        // gives status 200 with this message.
        resultMap.put("successMsg", "Personal guarantee Security info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping(value = "/list")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "id", required = true) Integer id) throws IOException {

        // RestTemplate fills the {id} placeholder from the map passed to exchange below.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/existing/guarantee/list?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The GET request has no body, so the entity carries only the user-id header.
        HttpEntity<String> req = new HttpEntity<>(header);
        Map<String, Object> resultMap = new HashMap<>();

        List<ExistingPersonalGuarantee> existingPersonalGuaranteeList = template.exchange(endPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<ExistingPersonalGuarantee>>() {
                },
                Collections.singletonMap("id", id)).getBody();
        resultMap.put("existingPersonalGuaranteeList", existingPersonalGuaranteeList);
        resultMap.put("successMsg", "ExistingPersonalGuaranteeList Info Successfully Received!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

}
