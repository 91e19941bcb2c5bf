/*
 * Passes existing FDR/PSS/MSS collateral between the web client and two back ends. savefdrmss
 * stamps each posted record with the current user and time, then posts the list to the corporate
 * service. view lists the corporate service's records for an id. seblList reads SEBL records for a
 * customer and group. Both corporate calls send a user-id header.
 */
package com.miterex.corporate.existingsecurity.collateralfdrmss;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.ArrayList;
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
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/existing/fdr")
public class ExistingCollateralFdrMssController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    
    /**
     * Root URL of the SEBL service, used only by seblList.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;



    /**
     * Expects a JSON body shaped like the wrapper, e.g. {"existing_fdrs":[...]}. An empty list is
     * still posted to the service, as [].
     */
    @PostMapping(value = "/save")
    public ResponseEntity<Map<String, Object>> savefdrmss(@RequestBody ExistingCollateralFdrMssWrapper existingCollateralFdrMssWrapper) {
        List<ExistingCollateralFdrMss> fdrMsses=new LinkedList<ExistingCollateralFdrMss>();
        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint =  CORPORATE_BASE_URL +"/api/corporate/existing/fdr/save";

        // Stamping must happen before serialization so each record in the request carries the
        // creator. Each record gets its own Date, taken at loop time.
        for(ExistingCollateralFdrMss existingCollateralFdrMss: existingCollateralFdrMssWrapper.getExisting_fdrs()){
            existingCollateralFdrMss.setCreatedBy(String.valueOf(user.getId()));
            existingCollateralFdrMss.setCreatedDate(new Date());
        }
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Only the list is serialized, not the wrapper, so the service receives a bare JSON array.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(existingCollateralFdrMssWrapper.getExisting_fdrs()), header);

        // The type reference keeps the element type at runtime, so the reply maps to
        // ExistingCollateralFdrMss objects rather than to generic maps.
        fdrMsses = template.exchange(entryPoint,HttpMethod.POST,req,new ParameterizedTypeReference<List<ExistingCollateralFdrMss>>(){}).getBody();

        resultMap.put("fdrMsses",fdrMsses);
        resultMap.put("successMsg","Existing Collateral FDR/PSS/MSS Info Saved Successfully !!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    

    /**
     * id is required and bound as an Integer. Spring rejects a missing or non-numeric value before
     * the method runs.
     */
    @GetMapping(value = "/list")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "id" ,required = true) Integer id) throws IOException {
        String endPoint =  CORPORATE_BASE_URL +"/api/corporate/existing/fdr/list?id={id}";
        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
	    HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
	    // The entity holds only headers, which gives the GET its user-id header without a body.
	    HttpEntity<String> req = new HttpEntity<>(header);

	    Map<String, Object> resultMap = new HashMap<>();
	    List<ExistingCollateralFdrMss> fdrMssList=template.exchange(endPoint,HttpMethod.GET,req,new ParameterizedTypeReference<List<ExistingCollateralFdrMss>>(){},Collections.singletonMap("id",id)).getBody();
	    resultMap.put("fdrMssList",fdrMssList);
	    resultMap.put("successMsg", "ExistingCollateral  FDR/PSS/MSS Info Successfully Received!");
	    return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    /**
     * Unlike the other endpoints, this one returns the list itself rather than a result map, and
     * it sends no user-id header.
     */
    @GetMapping(value = "/sebl/list")
    public @ResponseBody List<ExistingCollateralFdrMss> seblList(@RequestParam("customerID") String customerID,
                                                                 @RequestParam("groupID") String groupID) {
        String endPoint =  SEBL_BASE_URL +"/sebl/existing/security/fdr/list?customerID={customerID}&groupID={groupID}";
        // Named variables fill the {customerID} and {groupID} placeholders, so RestTemplate
        // URI-encodes the values.
        Map<String, Object> uriVariables = new HashMap<>();
        uriVariables.put("customerID", customerID);
        uriVariables.put("groupID", groupID);
        // Starts empty, so any exception from the call returns an empty list instead of an error
        // response.
        List<ExistingCollateralFdrMss> existingCollateralFdrMsses=new ArrayList<>();
        try{
            existingCollateralFdrMsses=template.exchange(endPoint,HttpMethod.GET,null,new ParameterizedTypeReference<List<ExistingCollateralFdrMss>>(){},uriVariables).getBody();
        }catch(Exception e){
            e.printStackTrace();
        }

        // May be null if the service answers with no body, since getBody() is returned as it is.
        return existingCollateralFdrMsses;
    }



 }
