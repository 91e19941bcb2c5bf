/*
 * Forwards term loan liability update requests to two back-end services over HTTP through the
 * injected RestTemplate. Saving stamps each submitted record with the signed-in user's id and the
 * current time. It then posts the list as JSON, with a user-id header, to the corporate service
 * and returns the saved records that service sends back. Listing by group id reads from the
 * corporate service, while the customer, group and date lookup reads from the second base URL.
 * Read failures are logged and give an empty list, whereas a failed save is rethrown.
 */
package com.miterex.corporate.termloanliabilitiesupdate;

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
@RequestMapping("/corporate/termLoanLiabilityUpdate")
public class TermloanliabilityUpdateController {

  /**
   * Base URL of the corporate service, injected from configuration; the save and group list paths
   * are appended to it.
   */
  @Value("${lms.services.module.corporate.api.base-url}")
  private String CORPORATE_BASE_URL;
  /**
   * Base URL used only by sbList for the customer, group and date lookup.
   */
  @Value("${lms.services.module.sebl.api.base-url}")
  private String SEBL_BASE_URL;

  @Autowired
  private RestTemplate template;
  @Autowired
  private JsonHandler jsonHandler;

  @PostMapping("/save")
  public List<TermloanliabilityUpdate> save(
      @RequestBody TermloanliabilityUpdateWrapper termloanliabilityUpdateWrapper) {
    List<TermloanliabilityUpdate> termloanliabilityUpdates = new ArrayList<>();
    try {
      String endPoint = CORPORATE_BASE_URL + "/api/corporate/termLoanLiabilityUpdate/save";
      // The principal is cast to UserPrincipal, so the authentication must hold one. Its id
      // becomes both createdBy on each record and the user-id header.
      UserPrincipal user = (UserPrincipal) SecurityContextHolder
          .getContext().getAuthentication().getPrincipal();
      // Records are stamped in place before sending, so every record in one request carries the
      // same creator and a creation time taken in this loop. An empty list is still posted.
      for (int i = 0; i < termloanliabilityUpdateWrapper.getTermloanliabilityUpdates().size(); i++) {
        termloanliabilityUpdateWrapper.getTermloanliabilityUpdates().get(i)
            .setCreatedBy(String.valueOf(user.getId()));
        termloanliabilityUpdateWrapper.getTermloanliabilityUpdates().get(i).setCreatedDate(new Date());
      }
      HttpHeaders headers = JsonHandler.setHeader(
          Collections.singletonMap("user-id", String.valueOf(user.getId())));
      HttpEntity<List<String>> req = new HttpEntity(
          JsonHandler.convertToJSON(termloanliabilityUpdateWrapper.getTermloanliabilityUpdates()), headers);
      termloanliabilityUpdates = template.exchange(endPoint, HttpMethod.POST, req,
              new ParameterizedTypeReference<List<TermloanliabilityUpdate>>() {
              })
          .getBody();
    } catch (Exception e) {
      e.printStackTrace();
      // Unlike the read methods, a failed save is not swallowed. It is logged and rethrown
      // wrapped, so the caller sees an error instead of an empty list.
      throw new IllegalStateException("Failed to save term loan liability update", e);
    }
    return termloanliabilityUpdates;
  }

  @GetMapping("/list")
  public List<TermloanliabilityUpdate> list(@RequestParam(name = "gid") int gid) {
    // Stays empty if the call throws, so a failed read looks the same as a group with no records.
    List<TermloanliabilityUpdate> termloanliabilityUpdates = new ArrayList<>();
    try {
      String endPoint =
          CORPORATE_BASE_URL + "/api/corporate/termLoanLiabilityUpdate/list?gid=" + gid;
      termloanliabilityUpdates = template.exchange(endPoint, HttpMethod.GET, null,
              new ParameterizedTypeReference<List<TermloanliabilityUpdate>>() {
              }).
          getBody();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return termloanliabilityUpdates;
  }
  @GetMapping("/sb/list")
  public List<TermloanliabilityUpdate> sbList(@RequestParam(name="customerId") String customerId,
      @RequestParam(name="groupId") String groupId,@RequestParam(name="date") String date){
    List<TermloanliabilityUpdate> updateList = new ArrayList<>();
    try {
      // RestTemplate fills the three placeholders in order from customerId, groupId and date,
      // while list builds its query by concatenating gid.
      String endPoint = SEBL_BASE_URL+"/sb/list/term/loan/updated?customerId={customerId}&groupId={groupId}&date={date}";
      updateList = template.exchange(endPoint, HttpMethod.GET, null,
          new ParameterizedTypeReference<List<TermloanliabilityUpdate>>() {
          }, customerId, groupId, date).getBody();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return updateList;
  }

}
