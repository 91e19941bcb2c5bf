/*
 * Forwards key-ratio records to a remote corporate service over HTTP. Saving stamps the DTO with
 * the authenticated user's id and the current time, then posts it as JSON. Getting forwards a gid
 * and returns the fetched DTO. Failures are logged and yield false or an empty DTO.
 */
package com.miterex.corporate.financialInformationKeyRatios;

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
@RequestMapping("/financialInformationKeyRatios")
public class FinancialInformationKeyRatiosController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public boolean save(@RequestBody FinancialInformationKeyRatiosDto keyRatios){
        String  endpoint = CORPORATE_BASE_URL+"/api/financialInformationKeyRatios/save";
        // Read before the try block, so a missing authentication or a principal of another type
        // throws to the caller rather than producing false.
        UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            // An existing id gets both modified and created stamps, and a null id gets only
            // created stamps, all from this user and the current time.
            if(keyRatios.getId()!=null){
                keyRatios.setModifiedBy(String.valueOf(user.getId()));
                keyRatios.setModifiedDate(new Date());
                keyRatios.setCreatedBy(String.valueOf(user.getId()));
                keyRatios.setCreatedDate(new Date());
            }else{
                keyRatios.setCreatedBy(String.valueOf(user.getId()));
                keyRatios.setCreatedDate(new Date());
            }
            // The same user id also travels as a user-id request header alongside the JSON body.
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

            HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(keyRatios), header);
            // A null response body fails when unboxed to boolean, and the catch below turns that
            // into false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

            return result;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }


    }
    @GetMapping("/get")
    public FinancialInformationKeyRatiosDto get(@RequestParam("gid") String gid){
        // The {gid} placeholder is a URI template variable, filled and encoded from the gid
        // argument passed to exchange.
        String endPoint = CORPORATE_BASE_URL +"/api/financialInformationKeyRatios/get"+"?gid={gid}";
        // Returned when the call throws; a successful call with no body yields null instead.
        FinancialInformationKeyRatiosDto keyRatios = new FinancialInformationKeyRatiosDto();
        try {
            keyRatios = template.exchange(endPoint, HttpMethod.GET, null, FinancialInformationKeyRatiosDto.class, gid).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return keyRatios;
    }
}
