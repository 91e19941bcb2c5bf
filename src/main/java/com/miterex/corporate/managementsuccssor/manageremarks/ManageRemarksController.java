/*
 * REST controller that relays management remarks to the corporate backend. The save method stamps
 * audit fields, links the remarks to a corporate id given as a request parameter, posts them as
 * JSON and wraps the saved record with a fixed message. The view method fetches one record by id.
 * Backend errors are not caught here, so they propagate to the caller.
 */
package com.miterex.corporate.managementsuccssor.manageremarks;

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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/corporate/managementRemarks")
public class ManageRemarksController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> save(ManageRemarks obj, @RequestParam("cid") String cid) {
        String endpoint = CORPORATE_BASE_URL + "/api/corporate/managementRemarks/save";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        obj.setCreatedBy(String.valueOf(user.getId()));
        obj.setCreatedDate(new Date());
        // A fresh GeneralInfo with only corporateId set is enough for the backend to link the
        // remarks to a corporate record by id.
        GeneralInfo generalInfo = new GeneralInfo();
        generalInfo.setCorporateId(Integer.parseInt(cid));
        obj.setGeneralInfo(generalInfo);
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(obj), header);
        // There is no try/catch, so a RestTemplate failure propagates out of this method. result
        // is null when the backend returns no body.
        ManageRemarks result = template.exchange(endpoint, HttpMethod.POST, req, ManageRemarks.class).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("managementremarks", result);
        // The message is added whatever the backend returned, including a null record.
        resultMap.put("message", " Successfully Saved");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "id", required = true) String id) throws IOException {
        // The {id} placeholder is filled from the map passed below, so RestTemplate encodes the
        // value instead of it being joined in by hand.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/managementRemarks/view?id={id}";
        ManageRemarks obj = template.exchange(endPoint, HttpMethod.GET, null, ManageRemarks.class, Collections.singletonMap("id", id)).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("managementremarks", obj);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


}
