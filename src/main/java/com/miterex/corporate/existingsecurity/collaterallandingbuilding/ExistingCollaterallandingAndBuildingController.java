/*
 * Serves HTTP endpoints under /corporate/existing/landbuilding that pass land-and-building
 * collateral records and their schedules on to a corporate service, then wrap the replies for the
 * caller. The save and list handlers read the logged-in user from Spring Security's context and
 * send that user's id as a user-id header. Before posting, the save handlers also stamp each item
 * with its creator and the current time. Base URLs come from configuration, and the injected
 * RestTemplate makes every outbound call. The sebl lookup is the one handler that sends no header
 * and catches failures itself.
 */
package com.miterex.corporate.existingsecurity.collaterallandingbuilding;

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
@RequestMapping("/corporate/existing/landbuilding")
public class ExistingCollaterallandingAndBuildingController {
    /**
     * Both base URLs are injected from application properties, and the endpoint paths below are
     * joined to them by plain string concatenation.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;


    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> savelandingBuilding(@RequestBody ExistingCollaterallandingAndBuildingWrapper existingCollaterallandingAndBuildingWrapper) {
        // The cast expects an authenticated request whose principal is a UserPrincipal. Any other
        // principal makes it throw before a remote call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<ExistingCollaterallandingAndBuilding> existingCollaterallandingAndBuildings = new LinkedList<>();
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/existing/landbuild/save";
        // Stamping has to come before convertToJSON below, because that call builds the request
        // body from these same objects. createdBy gets the user id as text, and createdDate gets
        // this server's current time.
        for (ExistingCollaterallandingAndBuilding existingCollaterallandingAndBuilding : existingCollaterallandingAndBuildingWrapper.getExisting_cols()) {
            existingCollaterallandingAndBuilding.setCreatedBy(String.valueOf(user.getId()));
            existingCollaterallandingAndBuilding.setCreatedDate(new Date());
            System.out.println("properties : " + existingCollaterallandingAndBuilding.getProperty_detail());
        }

        // The user id travels both in this header and inside each item's createdBy.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(existingCollaterallandingAndBuildingWrapper.getExisting_cols()), header);

        // With RestTemplate's default error handling, an error status from the remote save throws
        // here, so the success reply below is only built after a success response. The list
        // returned is whatever the service sends back.
        List<ExistingCollaterallandingAndBuilding> landingBuilding = template.exchange(entryPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<ExistingCollaterallandingAndBuilding>>() {
        }).getBody();

        // Callers read the saved rows under landingBuilding and the message under successMsg. Once
        // this point is reached, the status is always 200.
        resultMap.put("landingBuilding", landingBuilding);
        resultMap.put("successMsg", "Existing Collateral landing And Building Info Saved Successfully .");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }


    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "id", required = true) Integer id) throws IOException {
        // {id} is expanded by the template from the map passed to exchange, not concatenated into
        // the string.
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/existing/landbuild/list?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A GET here carries only the headers, with no body.
        HttpEntity<String> req = new HttpEntity<>(header);
        Map<String, Object> resultMap = new HashMap<>();

        // The reply is read as a JSON array of records. An error status propagates to the caller
        // as an exception, just as in the save handler.
        List<ExistingCollaterallandingAndBuilding> landingAndBuildingList = template.exchange(endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExistingCollaterallandingAndBuilding>>() {
        }, Collections.singletonMap("id", id)).getBody();

        resultMap.put("landingAndBuildingList", landingAndBuildingList);
        resultMap.put("successMsg", "Existing Collateral landing And Building Schedule Info Successfully Received!");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }

    @PostMapping("/existingSchedule/save")
    public ResponseEntity<Map<String, Object>> saveExSchedule(@RequestBody ExistingLandScheduleWrapper existingLandScheduleWrapper) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<ExistingLandSchedule> existingLandSchedules = new LinkedList<>();
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/existing/schedule/save";
        // This uses the same stamping as the landing save, and it also runs before the schedules
        // are converted to JSON.
        for (ExistingLandSchedule existingLandSchedule : existingLandScheduleWrapper.getExisting_schedule()) {
            existingLandSchedule.setCreatedBy(String.valueOf(user.getId()));
            existingLandSchedule.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(existingLandScheduleWrapper.getExisting_schedule()), header);

        List<ExistingLandSchedule> existingLandSchedules1 = template.exchange(entryPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<ExistingLandSchedule>>() {
        }).getBody();

        // Clients read the saved schedules from the key existingLandSchedules1.
        resultMap.put("existingLandSchedules1", existingLandSchedules1);
        resultMap.put("successMsg", "Existing Collateral landing And Building Schedule Info Saved Successfully .");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/existingSchedule/list")
    public ResponseEntity<Map<String, Object>> viewExSchedule(@RequestParam(value = "id", required = true) Integer id) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/existing/schedule/list?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        Map<String, Object> resultMap = new HashMap<>();

        // This has the same id expansion and header as the landing list, but reads schedule
        // records from the schedule path.
        List<ExistingLandSchedule> existingLandScheduleList = template.exchange(endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExistingLandSchedule>>() {
        }, Collections.singletonMap("id", id)).getBody();

        resultMap.put("existingLandScheduleList", existingLandScheduleList);
        resultMap.put("successMsg", "Existing Collateral landing And Building Schedule Info Successfully Received!");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);
    }

    /**
     * Unlike the handlers above, this returns the bare list as the response body instead of a map.
     * It also sends no user-id header, because the request entity is null, and it does not read
     * the security context.
     */
    @ResponseBody
    @GetMapping("/sebl/list")
    public List<ExistingCollaterallandingAndBuilding> seblList(@RequestParam("customerID") String customerID, @RequestParam("groupID") String groupID) {
        // Query values go in as URI variables so they are encoded and cannot add parameters
        String endPoint = SEBL_BASE_URL + "/sebl/landing/building/list?customerID={customerID}&groupID={groupID}";
        // Both values are looked up by name when the template expands the URL.
        Map<String, String> uriVariables = new HashMap<>();
        uriVariables.put("customerID", customerID);
        uriVariables.put("groupID", groupID);
        // The list starts empty, so if the call below throws, the catch leaves it unchanged and
        // the caller gets an empty list. A successful response with no body replaces it with null.
        List<ExistingCollaterallandingAndBuilding> existingCollaterallandingAndBuildings = new ArrayList<>();
        try {
            existingCollaterallandingAndBuildings = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ExistingCollaterallandingAndBuilding>>() {
            }, uriVariables).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return existingCollaterallandingAndBuildings;
    }

}
