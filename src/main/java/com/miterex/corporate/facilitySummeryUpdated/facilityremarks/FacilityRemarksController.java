/*
 * Passes remark saves and lookups to the corporate service and wraps each result in a map under
 * the key "facilityremarks". save stamps the remark with the current user's id and the current
 * date, replaces its GeneralInfo with a new one that holds only the corporate id parsed from cid,
 * and posts it as JSON with a "user-id" header. view gets a remark by id through a URI template. A
 * failure in view is printed to stderr and returned as an empty 500, while save has no catch, so
 * its errors go to Spring's own error handling.
 */
package com.miterex.corporate.facilitySummeryUpdated.facilityremarks;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/corporate/facilitySummaryRemarks")
public class FacilityRemarksController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> save(@RequestBody FacilityRemarks facility_remarks, @RequestParam("cid") String cid) {

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/facilitySummaryRemarks/save";
        // No try block here, so a missing or unexpected principal throws straight out of the
        // handler.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        facility_remarks.setCreatedBy(String.valueOf(user.getId()));
        facility_remarks.setCreatedDate(new Date());
        // A fresh GeneralInfo replaces any generalInfo sent in the request body.
        GeneralInfo generalInfo = new GeneralInfo();
        // A non-numeric cid such as "12a" throws NumberFormatException, which is not caught in
        // this method.
        generalInfo.setCorporateId(Integer.parseInt(cid));
        facility_remarks.setGeneralInfo(generalInfo);

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(facility_remarks), header);
        FacilityRemarks result;
        // Any error status from the service throws out of save, and a 2xx with an empty body
        // leaves result null.
        result = template.exchange(endpoint, HttpMethod.POST, req, FacilityRemarks.class).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("facilityremarks", result);
        // This fixed message, with its leading space, is sent whenever the exchange did not throw.
        resultMap.put("message", " Successfully Saved");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);

    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "id", required = true) String id) throws IOException {
        try {
            // {id} is filled from the map and encoded, so id "7" calls ".../view?id=7".
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/facilitySummaryRemarks/view?id={id}";
            // The null request entity sends no body and no extra headers, so this call carries no
            // "user-id" header.
            FacilityRemarks obj = template.exchange(endPoint, HttpMethod.GET, null, FacilityRemarks.class, Collections.singletonMap("id", id)).getBody();
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("facilityremarks", obj);
            return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
        } catch (Exception e) {
            // Only the message is printed, and the 500 that follows has no body.
            System.err.println(e.getMessage());
        }
        return new ResponseEntity<Map<String, Object>>(HttpStatus.INTERNAL_SERVER_ERROR);
    }

}
