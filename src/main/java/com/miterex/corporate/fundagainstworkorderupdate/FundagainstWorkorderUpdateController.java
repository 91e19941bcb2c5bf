/*
 * REST proxy that forwards work-order funding requests to one of two backend services through the
 * shared RestTemplate and returns the backend's list unchanged. Saving stamps each record with the
 * caller's id and the current time, then posts the whole batch as JSON. Both list endpoints only
 * issue GET calls. Save failures reach the caller as exceptions, while list failures are logged
 * and yield an empty list.
 */
package com.miterex.corporate.fundagainstworkorderupdate;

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

@SuppressWarnings("unchecked")
@RestController
@RequestMapping("/corporate/fundagainstWorkorderUpdate")
public class FundagainstWorkorderUpdateController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<FundagainstWorkorderUpdate> save(@RequestBody FundagainstWorkorderUpdateWrapper fundagainstWorkorderUpdateWrapper) {
      List<FundagainstWorkorderUpdate> fundagainstWorkorderUpdates = new ArrayList<>();
      try {
          String endpoint = CORPORATE_BASE_URL + "/api/corporate/fundagainstWorkorderUpdate/save";
          // The cast assumes the authenticated principal is a UserPrincipal; any other principal
          // raises an exception, which the catch below wraps and rethrows.
          UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
          // Every record gets the same creator and timestamp before serialization; an empty batch
          // skips the loop and posts an empty JSON array.
          for (int i = 0; i < fundagainstWorkorderUpdateWrapper.getFundagainstWorkorderUpdates().size(); i++) {
              fundagainstWorkorderUpdateWrapper.getFundagainstWorkorderUpdates().get(i).setCreatedBy(String.valueOf(user.getId()));
              fundagainstWorkorderUpdateWrapper.getFundagainstWorkorderUpdates().get(i).setCreatedDate(new Date());
          }
          // The user id also travels as a header, so the backend sees the caller even if it
          // ignores the body's creator fields.
          HttpHeaders headers = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
          // The body is the JSON text produced by JsonHandler, not the objects themselves.
          HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(fundagainstWorkorderUpdateWrapper.getFundagainstWorkorderUpdates()), headers);
          fundagainstWorkorderUpdates = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<FundagainstWorkorderUpdate>>() {
          }).getBody();
      } catch (Exception e) {
          e.printStackTrace();
          // Rethrowing makes a failed save surface as a server error instead of an empty list that
          // could look like success.
          throw new RuntimeException(e);
      }
      return fundagainstWorkorderUpdates;
    }

    @GetMapping("/list")
    public List<FundagainstWorkorderUpdate> list(@RequestParam("gid") int gid) {
        List<FundagainstWorkorderUpdate> fundagainstWorkorderUpdates = new ArrayList<>();
        try {
            // gid is an int, so plain concatenation cannot produce characters that would need
            // encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/corporate/fundagainstWorkorderUpdate/list?gid=" + gid;
            fundagainstWorkorderUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FundagainstWorkorderUpdate>>() {
            }).getBody();
        } catch (Exception e) {
            // Errors are only logged, so a backend failure looks to the caller like a group with
            // no records.
            e.printStackTrace();
        }
        return fundagainstWorkorderUpdates;
    }

    @GetMapping("/sb/list")
    public List<FundagainstWorkorderUpdate> sbList(@RequestParam("customerId") String customerId , @RequestParam("groupId") String groupId , @RequestParam("date") String date) {
        List<FundagainstWorkorderUpdate> fundagainstWorkorderUpdates = new ArrayList<>();
        try {
            // query values are passed as URI variables so they get encoded
            String endPoint = SEBL_BASE_URL + "/sebl/fund/against/work/order?customerID={customerId}&date={date}";
            // URI variables fill placeholders in order: customerId fills {customerId} and date
            // fills {date}.
            fundagainstWorkorderUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FundagainstWorkorderUpdate>>() {
            }, customerId, date).getBody();
        } catch (Exception e) {
            // As in list, a failure returns the empty list created above.
            e.printStackTrace();
        }
        return fundagainstWorkorderUpdates;
    }

}
