/*
 * Forwards business profession saves and views to the retail service and wraps each reply in a map
 * returned with status 200. save marks the DTO as created by the current user at the current time,
 * serializes it to JSON through JsonHandler and posts it with a user-id header. view fetches a DTO
 * by id through a URI template. Neither method catches exceptions, so remote or cast failures
 * propagate to Spring's error handling.
 */
package com.miterex.retail.customerinforetail.employment.business;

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
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/retail/customer-info/bussiness")

public class BusinessProfessionController {
@Value("${lms.services.module.retail.api.base-url}")
private String RETAIL_BASE_URL;

@Autowired
private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Only JSON request bodies are accepted; Spring rejects other content types before this method
     * runs.
     */
    @PostMapping(value = "/save", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> savebusinessInfo(@RequestBody BusinessProfessionDto businessProfessionDto){
        Map<String,Object> resultMap= new HashMap<>();
        String entryPoint= RETAIL_BASE_URL+"/api/retail/borrower/business/save";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Created fields are set on every call, whether or not the DTO already stands for a stored
        // record; no modified fields are set.
        businessProfessionDto.setCreatedBy(Long.toString(user.getId()));
        businessProfessionDto.setCreatedDate(new Date());
        HttpHeaders header= jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req= new HttpEntity<>(jsonHandler.convertToJSON(businessProfessionDto),header);
        // The returned DTO is whatever the retail service replies with, and it is null if the
        // service sends no body.
        BusinessProfessionDto business=template.exchange(entryPoint, HttpMethod.POST,req,BusinessProfessionDto.class).getBody();
        // Callers read the saved DTO under "businessprofession" and the message under
        // "successMsg".
        resultMap.put("businessprofession", business);
        resultMap.put("successMsg", "Business Profession info Successfully Saved.");
        // Status 200 is fixed; a failed remote call throws before this point instead of returning
        // another status.
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
     @GetMapping("/view")
     public ResponseEntity<Map<String,Object>> view(Model model,@RequestParam(value="id" ,required = true) String id) throws IOException{
      // the id is expanded from the uri variables so it gets encoded
      String endPoint=  RETAIL_BASE_URL+"/api/retail/borrower/business/view?id={id}";
         BusinessProfessionDto businessProfessionDto=template.exchange(endPoint, HttpMethod.GET, null, BusinessProfessionDto.class, Collections.singletonMap("id", id)).getBody();
         Map<String,Object> resultMap= new HashMap<>();
         // Uses the same "businessprofession" key as save, so callers can read both replies the
         // same way.
         resultMap.put("businessprofession", businessProfessionDto);

         return new ResponseEntity<>(resultMap, HttpStatus.OK);
     }



}
