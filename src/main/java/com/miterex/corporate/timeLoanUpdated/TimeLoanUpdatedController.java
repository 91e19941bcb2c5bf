/*
 * Forwards time loan update requests to two back-end services over HTTP through the injected
 * RestTemplate. Saving stamps each submitted record with the signed-in user's id and the current
 * time. It then posts the list as JSON, with a user-id header, to the corporate service and
 * returns that service's boolean answer. Listing by group id reads from the corporate service,
 * while the customer, group and date lookup reads from the second base URL. Failures are logged
 * and turned into false or an empty list rather than an error.
 */
package com.miterex.corporate.timeLoanUpdated;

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
@RequestMapping("/time/loan/updated")
public class TimeLoanUpdatedController {

  @Value("${lms.services.module.corporate.api.base-url}")
  private String CORPORATE_BASE_URL;
  @Value("${lms.services.module.sebl.api.base-url}")
  private String SEBL_BASE_URL;

  @Autowired
  private RestTemplate template;
  @Autowired
  private JsonHandler jsonHandler;

  @PostMapping("/save")
  public boolean save(@RequestBody TimeLoanUpdatedWrapper timeLoanUpdatedWrapper) {
    try {
      String endpoint = CORPORATE_BASE_URL + "/api/time/loan/updated/save";
      // The principal must be a UserPrincipal; its id is used for createdBy on each record and for
      // the user-id header.
      UserPrincipal user = (UserPrincipal) SecurityContextHolder
          .getContext().getAuthentication().getPrincipal();
      // Records are changed in place before serialising, so every record sent carries the same
      // creator and a creation time set in this loop.
      for (int i = 0; i < timeLoanUpdatedWrapper.getUpdatedList().size(); i++) {
        timeLoanUpdatedWrapper.getUpdatedList().get(i)
            .setCreatedBy(String.valueOf(user.getId()));
        timeLoanUpdatedWrapper.getUpdatedList().get(i).setCreatedDate(new Date());
      }
      HttpHeaders headers = JsonHandler.setHeader(
          Collections.singletonMap("user-id", String.valueOf(user.getId())));
      HttpEntity<List<String>> req = new HttpEntity(
          JsonHandler.convertToJSON(timeLoanUpdatedWrapper.getUpdatedList()), headers);
      // Unboxing the Boolean body throws if the response has none, and the catch below turns that
      // into false.
      boolean result =
          template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
      return result;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only when a step above threw. A false result can therefore mean either that the
    // service answered false or that the request failed.
    return false;
  }

  @GetMapping("/list")
  public List<TimeLoanUpdated> list(
      @RequestParam(name = "gid") int gid) {
    // Left empty on failure, so a failed read cannot be told apart from a group with no records.
    List<TimeLoanUpdated> updatedList = new ArrayList<>();
    try {
      String endPoint = CORPORATE_BASE_URL + "/api/time/loan/updated/list?gid=" + gid;
      updatedList = template.exchange(endPoint, HttpMethod.GET, null,
          new ParameterizedTypeReference<List<TimeLoanUpdated>>() {
          }).getBody();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return updatedList;
  }
  @GetMapping("/sb/list")
  public List<TimeLoanUpdated> sbList(@RequestParam(name="customerId") String customerId,
      @RequestParam(name="groupId") String groupId,@RequestParam(name="date") String date){
    List<TimeLoanUpdated> updatedList = new ArrayList<>();
    try {
      // RestTemplate expands the placeholders from customerId, groupId and date, in the order they
      // are passed.
      String endPoint = SEBL_BASE_URL+"/sb/list/time/loan/updated?customerId={customerId}&groupId={groupId}&date={date}";
      updatedList = template.exchange(endPoint, HttpMethod.GET, null,
          new ParameterizedTypeReference<List<TimeLoanUpdated>>() {
          }, customerId, groupId, date).getBody();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return updatedList;
  }
}
