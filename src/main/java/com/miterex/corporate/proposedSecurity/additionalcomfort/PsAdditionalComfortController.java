/*
 * Passes additional-comfort entries between the web client and the corporate service. Saving takes
 * a wrapper of entries and stamps each one with the caller's id and the current time. It then
 * posts only the inner list as JSON with a user-id header and returns the service's boolean reply.
 * Listing fetches the entries for one corporate id as a typed list.
 */
package com.miterex.corporate.proposedSecurity.additionalcomfort;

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
@RequestMapping("/proposed/security/additional/comfort")
public class PsAdditionalComfortController {

  @Value("${lms.services.module.corporate.api.base-url}")
  private String CORPORATE_BASE_URL;

  @Autowired
  private RestTemplate template;
  @Autowired
  private JsonHandler jsonHandler;

  @PostMapping("/save")
  public boolean save(@RequestBody PsAdditionalComfortWrapper comfortWrapper) {

    UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    // If ps_adds is empty, this loop does nothing and an empty JSON array is still posted.
    for (PsAdditionalComfort psAdditionalComfort : comfortWrapper.getPs_adds()) {
      psAdditionalComfort.setCreatedBy(String.valueOf(user.getId()));
      psAdditionalComfort.setCreatedDate(new Date());
    }

    String endpoint = CORPORATE_BASE_URL + "/api/proposed/security/additional/comfort/save";
    HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())) );
    // Only the list is serialised, so the service receives a bare array rather than an object with
    // a ps_adds key.
    HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(comfortWrapper.getPs_adds()), header);
    boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

    return result;
  }

  @GetMapping("/list")
  public List<PsAdditionalComfort> list(@RequestParam("gid") int gid) {
    List<PsAdditionalComfort> psAdditionalComforts = new ArrayList<>();

    try {
      // The incoming gid is sent on as the cid query parameter; because it is an int, it is
      // appended without encoding.
      String endPoint=CORPORATE_BASE_URL+ "/api/proposed/security/additional/comfort/list?cid="+gid ;
      // The type reference keeps the element type, so the JSON array is read into
      // PsAdditionalComfort objects rather than generic maps.
      psAdditionalComforts = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<PsAdditionalComfort>>(){}).getBody();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return psAdditionalComforts;
  }
}
