/*
 * Relays Annexure 10 reads and writes to the corporate service, keyed by corporate id. The read
 * never returns null: a missing body or any exception yields an empty Annexure10Dto. The write
 * stamps the current user and time, posts the DTO as JSON with a user-id header and returns the
 * service's Boolean answer, falling back to false on any exception.
 */
package com.miterex.corporate.annexure10;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
@RequestMapping("/annexure10")
public class Annexure10Controller {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @GetMapping("/get")
    public Annexure10Dto get(@RequestParam(value = "cid") String cid){
        try{
            String endpoint = CORPORATE_BASE_URL + "/api/annexure_10/{cid}";
            // cid is parsed to an int and fills {cid} as a positional URI variable; a non-numeric
            // cid throws inside the try and so also yields an empty DTO.
            Annexure10Dto result = template.exchange(endpoint, HttpMethod.GET, null, Annexure10Dto.class, Integer.parseInt(cid)).getBody();
            if(result==null){
                result=new Annexure10Dto();
            }
            return result;
        }catch (Exception e){
            e.printStackTrace();
            return new Annexure10Dto();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody Annexure10Dto annexure10){
        String endpoint = CORPORATE_BASE_URL + "/api/annexure_10/save";
        // The principal lookup and cast sit outside the try, so their failures propagate instead
        // of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try{
            annexure10.setCreatedBy(String.valueOf(user.getId()));
            annexure10.setCreatedDate(new Date());
            HttpHeaders header = jsonHandler.setHeader(java.util.Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(annexure10), header);
            // A null body fails unboxing to boolean here, and the catch below turns that into
            // false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

}
