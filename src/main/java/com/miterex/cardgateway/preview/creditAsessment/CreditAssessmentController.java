/*
 * Relays credit assessment operations for a card to the card service over REST. Save stamps audit
 * fields and posts the DTO, view and list fetch one or many records, and remove-credit-assessment
 * calls the remove path. Each handler takes the authenticated UserPrincipal from the security
 * context and sends its id in a user-id header, so all of them need an authenticated request.
 * Results come back as a map under a fixed key, with a success message in every handler except
 * list.
 */
package com.miterex.cardgateway.preview.creditAsessment;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/credit/creditassessment")
public class CreditAssessmentController {
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> saveCreditAsessment(CreditAssessmentDto creditAssessmentDto){
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL + "/api/card/preview/creditAsessment/save";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // check if account detail exist
        if(creditAssessmentDto.getCerditAccId() != null){
            // A present cerditAccId is treated as an update, so only modifiedBy and modifiedDate
            // are stamped; e.g. cerditAccId=7 leaves the created fields as they were bound.
            creditAssessmentDto.setModifiedBy(String.valueOf(user.getId()));
            creditAssessmentDto.setModifiedDate(new Date());
        }else {
            // With no id the record is new, so the creating user and the current time are recorded
            // instead.
            creditAssessmentDto.setCreatedBy(String.valueOf(user.getId()));
            creditAssessmentDto.setCreatedDate(new Date());
        }

        // Stamping has to happen before this serialization, because the audit fields travel to the
        // card service inside the JSON body.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(creditAssessmentDto), header);
        CreditAssessmentDto creditAssessment = template.exchange(entryPoint,
                HttpMethod.POST, req, CreditAssessmentDto.class).getBody();
        resultMap.put("creditAssessment",creditAssessment);
        resultMap.put("successMsg", "CreditAsessment Info Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "cerditAccId", required = true)Integer cerditAccId){

        // {cerditAccId} is expanded from the map argument, so cerditAccId=3 requests
        // .../creditAsessment/view?id=3. The map key must match the placeholder's spelling, or
        // expansion fails with no value for the variable.
        String endPoint = CARD_BASE_URL+"/api/card/preview/creditAsessment/view?id={cerditAccId}";
        Map<String, Object> creditAssessmentResultmap = new HashMap<>();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        CreditAssessmentDto creditAssessment = template.exchange( endPoint,
                HttpMethod.GET, req, CreditAssessmentDto.class, Collections.singletonMap("cerditAccId", cerditAccId)).getBody();

        creditAssessmentResultmap.put("creditAssessment",creditAssessment);
        creditAssessmentResultmap.put("successMsg","Data Gotten");
        return new ResponseEntity<>(creditAssessmentResultmap, HttpStatus.OK);
    }

    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> list(@RequestParam(value = "id", required = true) Integer id) throws IOException {
        String endPoint = CARD_BASE_URL + "/api/card/preview/creditAsessment/list?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        Map<String, Object> resultMap =new HashMap<>();

        List<CreditAssessmentDto> creditAssessmentList = template.exchange( endPoint,HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CreditAssessmentDto>>() {
                },Collections.singletonMap("id",id)).getBody();

        // Only the list goes into the map, with no successMsg entry, so callers read
        // creditAssessmentList alone.
        resultMap.put("creditAssessmentList",creditAssessmentList);

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @PostMapping("/remove-credit-assessment")
    public ResponseEntity<Map<String,Object>> removeCreditAssessment(@RequestParam(name = "id", required = true)String id) {
        String entryPoint = CARD_BASE_URL + "/api/card/preview/creditAsessment/remove?id={id}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The downstream reply is kept as a raw String and not converted to a DTO.
        ResponseEntity<String> creditInfo = template.exchange(entryPoint,
                HttpMethod.GET, req, String.class, Collections.singletonMap("id", id));
        Map<String,Object> resultMap = new HashMap<>();
        // The whole ResponseEntity, not just its body, goes under creditInfo, so the map carries
        // the downstream status and headers as well.
        resultMap.put("creditInfo",creditInfo);
        resultMap.put("successMsg", "Successfully Removed!");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
