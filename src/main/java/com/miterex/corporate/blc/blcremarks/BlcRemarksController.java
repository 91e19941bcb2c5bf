/*
 * Relays remark saves and lookups from this web layer to the corporate service over HTTP, then
 * wraps each reply in a map. save stamps the current user's id and the current time onto the
 * remark, sends it as JSON and adds a user-id header. view passes the requested id to the
 * downstream view endpoint. Both return the downstream body under the key blcRemarks with status
 * 200.
 */
package com.miterex.corporate.blc.blcremarks;

import com.miterex.base.JsonHandler;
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
@RequestMapping({ "/corporate/blcRemarks" })
public class BlcRemarksController

{
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public ResponseEntity<Map<String, Object>> save(@RequestBody BlcRemarks obj) {
        System.out.println("obj blc : " + obj);

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/blcRemarks/save";

        // This needs an authenticated request whose principal is a UserPrincipal; without one, the
        // request fails here before anything is sent downstream.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The audit fields come from the server-side user and clock, replacing whatever the client
        // put in the body.
        obj.setCreatedBy(String.valueOf(user.getId()));
        obj.setCreatedDate(new Date());

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(obj), header);

        // Nothing here catches RestTemplate exceptions, so a downstream HTTP error propagates to
        // the caller instead of producing the success map.
        BlcRemarks result = this.template.exchange(endpoint, HttpMethod.POST, req, BlcRemarks.class).getBody();

        Map<String, Object> resultMap = new HashMap<>();

        resultMap.put("blcRemarks", result);
        resultMap.put("message", " Successfully Saved");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping(value = { "/view" })
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "id", required = true) String id)
            throws IOException {

        String endPoint = CORPORATE_BASE_URL + "/api/corporate/blcRemarks/view?id={id}";

        // The id is bound to the {id} template variable, so RestTemplate URI-encodes it rather
        // than pasting it raw into the query string.
        BlcRemarks obj = this.template.exchange(endPoint, HttpMethod.GET, null, BlcRemarks.class, Collections.singletonMap("id", id)).getBody();

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("blcRemarks", obj);

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
