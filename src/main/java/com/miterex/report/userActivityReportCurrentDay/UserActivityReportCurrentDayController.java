/*
 * Serves a current-day user activity report page and forwards report queries to the card service
 * API. The page handler loads the branch list into the model for its template. The POST handler
 * relays the JSON criteria with the authenticated user's id in a "user-id" header and wraps the
 * returned list in a map. The datewise GET passes userId and date as query values. No state is
 * kept between requests beyond the injected beans and the configured base URL.
 */
package com.miterex.report.userActivityReportCurrentDay;

import com.miterex.base.JsonHandler;
import com.miterex.branch.Branch;
import com.miterex.branch.BranchService;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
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
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/user-activity/report")
public class UserActivityReportCurrentDayController {

    /**
     * Base URL of the card service; every remote path in this class is appended to it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @Autowired
    private BranchService branchService;

    @GetMapping("/currentDay")
    public String customersearchView(Model model) {

        // The list is placed in the model under "branchList", the name the template reads.
        List<Branch> branchList = branchService.getList();
        model.addAttribute("branchList", branchList);

        return "card/contents/report/userActivityReportCurrentDay/userActivityCurrentDay";
    }

    @PostMapping(value = "/currentDayResult", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> advanceSearch(@RequestBody UserActivityCurrentDayDto userActivityCurrentDayDto) {
        Map<String, Object> resultMap = new HashMap<>();

        String entryPoint = CARD_BASE_URL + "/api/card/user-activity/report/currentDay";
        // The cast requires the principal to be a UserPrincipal; any other principal type throws
        // ClassCastException before the remote call is made.
        UserPrincipal userPrincipal = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only the user's id travels as a header; the criteria themselves go in the JSON body
        // built on the next line.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
        HttpEntity<String> request = new HttpEntity<>(JsonHandler.convertToJSON(userActivityCurrentDayDto), header);


        // The ParameterizedTypeReference lets the JSON array become a typed List of DTOs rather
        // than raw maps; if the service returns no body, null is stored in the map as is.
        List<UserActivityCurrentDayDto> userActivityCurrentDayDtoList = template.exchange(entryPoint, HttpMethod.POST, request, new ParameterizedTypeReference<List<UserActivityCurrentDayDto>>() {
        }).getBody();
        resultMap.put("userActivityCurrentDayDtoList", userActivityCurrentDayDtoList);

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/datewise")
    public ResponseEntity<Map<String, Object>> userListBranchWise(@RequestParam(value = "userId") String userId, @RequestParam(value = "date") String date) throws IOException {


        // query values are passed as URI variables so they get encoded
        String entryPoint = CARD_BASE_URL + "/api/card/user-activity/report/currentDay?userId={userId}&date={date}";
        // The trailing userId and date arguments fill {userId} and {date} in order; the null
        // request entity means no body and no user-id header, unlike the POST.
        List<UserActivityCurrentDayResDto> userActivityCurrentDayDtoList = template.exchange(entryPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<UserActivityCurrentDayResDto>>() {
        }, userId, date).getBody();

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("userActivityReport", userActivityCurrentDayDtoList);
        // The message is fixed and is sent even when the list is empty or null.
        resultMap.put("msg", " User Wise Report List gotten");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
