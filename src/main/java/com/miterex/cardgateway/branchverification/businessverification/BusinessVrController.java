/*
 * Acts as a pass-through between the browser and a remote card service for business verification
 * records. The save endpoint stamps audit fields from the logged-in user, sends the DTO to the
 * service as JSON in a POST, and returns the service's reply under "businessVrInfo". The view
 * endpoint fetches one record by customer id with a GET. Both endpoints read the principal from
 * the security context and cast it to UserPrincipal, so they need an authenticated request. Both
 * also send the user's id in a "user-id" header.
 */
package com.miterex.cardgateway.branchverification.businessverification;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/branch-verification/business-vr")
public class BusinessVrController {
    /**
     * Base address of the card service, read from configuration; each endpoint appends its own
     * path to it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private JsonHandler handler;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save-business-vr", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveContactInfo(Model model, @RequestBody BusinessVrDto businessVrDto, HttpServletRequest request) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Username, module and the client's remote address reach the service as query parameters,
        // not as part of the JSON body.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/business/save?userName=" +user.getUsername()
                +"&moduleName="+user.getModule()+ "&system_ip=" +request.getRemoteAddr();

        // A non-null bvId marks an existing record, so only the modified fields are stamped.
        // Otherwise it is a new record and gets creator fields. For example, bvId 7 sets
        // modifiedBy and leaves createdBy as the client sent it.
        if(businessVrDto.getBvId()!= null){
            businessVrDto.setModifiedBy(String.valueOf(user.getId()));
            businessVrDto.setModifiedDate(new Date());
        }else{
            businessVrDto.setCreatedBy(String.valueOf(user.getId()));
            businessVrDto.setCreatedDate(new Date());
        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(businessVrDto), header);
        // The service's response body is read back into a BusinessVrDto and handed to the caller
        // unchanged.
        BusinessVrDto businessVr = template.exchange(entryPoint, HttpMethod.POST, req, BusinessVrDto.class).getBody();

        resultMap.put("businessVrInfo", businessVr);
        // The message is a fixed string and does not depend on the body that came back.
        resultMap.put("message", "businessVr Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "cid", required = true) String cid) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        // {cid} is a URI template variable. exchange fills it from the map passed as its last
        // argument, so cid=42 becomes ...viewbycustid?id=42.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/business/viewbycustid?id={cid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The GET carries headers only and has no body.
        HttpEntity<String> req = new HttpEntity<>(header);

        BusinessVrDto info = template.exchange(entryPoint, HttpMethod.GET, req, BusinessVrDto.class, Collections.singletonMap("cid", cid)).getBody();
        resultMap.put("businessVrInfo", info);

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
