/*
 * Forwards a card customer's service requests to the remote card service over REST and returns the
 * reply in a map with a message. save stamps audit fields from the logged-in user and serializes
 * the DTO to a JSON string through JsonHandler. It then POSTs that string with a user-id header,
 * with the user name, module and client address in the query string. view fetches the record for a
 * customer id with the same header. Both methods need an authenticated request whose principal is
 * a UserPrincipal, or the cast throws.
 */
package com.miterex.cardgateway.otherInformation.serviceRequest;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/info/serviceRequest")
public class ServiceRequestController {
     /**
      * Root URL of the card service from configuration, shared by both endpoints.
      */
     @Value("${lms.services.module.card.api.base-url}")
     private String CARD_BASE_URL;

     @Autowired
     private JsonHandler  handler;

     @Autowired
     private RestTemplate template;

     @Autowired
     private JsonHandler  jsonHandler;

     @PostMapping(value = "/save", consumes = MediaType.APPLICATION_JSON_VALUE)
     public ResponseEntity<Map<String,Object>> save(@RequestBody ServiceRequestDto serviceRequestDto, HttpServletRequest request) {
          UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
          Map<String,Object> resultMap = new HashMap<>();
          // getRemoteAddr gives the address of the immediate peer, so behind a proxy the proxy's
          // address is sent.
          String entryPoint = CARD_BASE_URL+"/api/card/serviceRequest/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();


          // A non-null serviceRequestId means an update and stamps only the modified pair; null
          // means a new record and stamps only the created pair.
          if(serviceRequestDto.getServiceRequestId() != null) {
            serviceRequestDto.setModifiedBy(String.valueOf(user.getId()));
            serviceRequestDto.setModifiedDate(new Date());
          }else{
            serviceRequestDto.setCreatedBy(String.valueOf(user.getId()));
            serviceRequestDto.setCreatedDate(new Date());
          }
          HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
          // The body is the JSON string from convertToJSON rather than the DTO, so RestTemplate
          // writes that text as it is instead of serializing an object.
          HttpEntity<String> req =new HttpEntity<>(jsonHandler.convertToJSON(serviceRequestDto),header);
          // getBody() is null if the reply has no body; that null then goes into the map.
          ServiceRequestDto serviceRequestDto1 = template.exchange(entryPoint, HttpMethod.POST,req, ServiceRequestDto.class).getBody();
          resultMap.put("serviceRequestList",serviceRequestDto1);
          resultMap.put("successMsg","Service Request Successfully Saved.");

          return new ResponseEntity<Map<String,Object>>(resultMap, HttpStatus.OK);
     }

     @GetMapping("/view")
     public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "customerId",required = true)Long customerId) {
          // {customerId} is expanded from the map passed to exchange; customerId 7 becomes
          // .../view?id=7.
          String endPoint = CARD_BASE_URL + "/api/card/serviceRequest/view?id={customerId}";
          Map<String, Object> parentResultmap = new HashMap<>();

          //#########Get the currently logged in user ######################################
          UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
          HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
          // Only headers are sent; the GET carries no body.
          HttpEntity<String> req =new HttpEntity<>(header);
          ServiceRequestDto serviceRequest = template.exchange(endPoint, HttpMethod.GET,req, ServiceRequestDto.class, Collections.singletonMap("customerId", customerId)).getBody();

          // The key holds the single returned DTO, not a list.
          parentResultmap.put("serviceRequestList",serviceRequest);
          parentResultmap.put("successMsg","Data Gotten");

          return new ResponseEntity<Map<String,Object>>(parentResultmap, HttpStatus.OK);
     }

}
