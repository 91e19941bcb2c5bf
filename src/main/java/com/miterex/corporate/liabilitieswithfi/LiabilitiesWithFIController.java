/*
 * Exposes JSON endpoints that relay liability rows between the client and the corporate service.
 * save stamps each posted row with the current user's id and the present time. It then posts the
 * whole list with a user-id header and returns the boolean the service replies with. list forwards
 * its gid parameter as cid to the service's list endpoint and returns the rows, or an empty list
 * if the call throws.
 */
package com.miterex.corporate.liabilitieswithfi;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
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
@RequestMapping("/liabiliteswithfi")
public class LiabilitiesWithFIController {
  @Value("${lms.services.module.corporate.api.base-url}")
  private String CORPORATE_BASE_URL;

  @Autowired
  private RestTemplate  template;

  @Autowired 
  private JsonHandler jsonHandler;

  
  @PostMapping("/save")
  public boolean save(@RequestBody LiabilitiesWithFIWrapper withFIWrapper) {
    UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
      .getAuthentication().getPrincipal();
    // Stamping runs before serialization so the rows sent carry creator and time; with an empty
    // list nothing is stamped and the empty list is still posted.
    for(LiabilitiesWithFI liabilitiesWithFI : withFIWrapper.getLiabilities()) {
        liabilitiesWithFI.setCreatedBy(String.valueOf(user.getId()));
        liabilitiesWithFI.setCreatedDate(new Date());
    }

    String endpoint = CORPORATE_BASE_URL+"/api/liabilitieswithfi/save";
    HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
   
    // Only the inner list is serialized, not the wrapper, so the service receives bare rows
    // without the liabilities envelope.
    HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(withFIWrapper.getLiabilities()), header);
    // Unboxing getBody() into a boolean requires the service to answer with true or false; an
    // empty body would throw.
    boolean status = template.exchange(endpoint, HttpMethod.POST,
    req, Boolean.class).getBody();
    return status;
  }

  
  @GetMapping("/list")
  public List<LiabilitiesWithFI> list(@RequestParam("gid") int gid) {
    List<LiabilitiesWithFI> liabiltyWithFi = new ArrayList<LiabilitiesWithFI>();
    
    try {
      String endPoint = CORPORATE_BASE_URL + "/api/liabilitieswithfi/list?cid=" +gid;
       // If the service replies with an empty body, getBody() is null and that null replaces the
       // empty list.
       liabiltyWithFi = template.exchange(endPoint, HttpMethod.GET, null,
          new ParameterizedTypeReference<List<LiabilitiesWithFI>>(){}).getBody();
    }catch (Exception e) {
        // Any exception, such as a connection failure or an error status, is printed and the
        // initial empty list is returned.
        e.printStackTrace();
    }
    
    return liabiltyWithFi;
  }
}
