/*
 * Relays share and bond collateral entries between the client and two downstream services. Saving
 * stamps each entry with the current user and time, then posts the whole list in one request to
 * the corporate service and returns the saved list. Listing fetches entries by id from the same
 * service, and both of these send the user id as a user-id header. The third endpoint queries a
 * separate service by customer and group id; unlike the others, it returns the bare list and falls
 * back to an empty list on any error.
 */
package com.miterex.corporate.existingsecurity.collateralshareandbonds;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/existing/sharebonds")
public class ExistingCollateralShareAndBondsController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Base URL of the second service, used only by seblList.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> savepesoanlguarentee(@RequestBody ExistingCollateralShareAndBondsWrapper shareAndBondsWrapper) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/existing/sharebond/save";

        // Every entry gets the same creator and timestamp; an empty list loops zero times and
        // still posts an empty array.
        for (ExistingCollateralShareAndBonds existingCollateralShareAndBonds : shareAndBondsWrapper.getExisting_sharebond()) {
            existingCollateralShareAndBonds.setCreatedBy(String.valueOf(user.getId()));
            existingCollateralShareAndBonds.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Only the inner list is serialized, not the wrapper, so the service receives a bare JSON
        // array.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(shareAndBondsWrapper.getExisting_sharebond()), header);
        // The anonymous ParameterizedTypeReference keeps the List element type at runtime, so the
        // reply is read as entries rather than generic maps.
        List<ExistingCollateralShareAndBonds> shareBonds =
                template.exchange(entryPoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<ExistingCollateralShareAndBonds>>() {
                })
                        .getBody();

        resultMap.put("shareBonds", shareBonds);
        // The message is fixed and is added regardless of what came back.
        resultMap.put("successMsg", "Existing Collateral Share/Bonds Info Saved Successfully !!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "id", required = true) Integer id) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/existing/sharebond/list?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A header-only entity: the GET carries no body but still passes user-id.
        HttpEntity<String> req = new HttpEntity<>(header);
        Map<String, Object> resultMap = new HashMap<>();
        // id is bound into {id} from the map; because the parameter is required, Spring rejects a
        // request without it before this method runs.
        List<ExistingCollateralShareAndBonds> shareAndBondsList =
                template.exchange(endPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<ExistingCollateralShareAndBonds>>() {
                }, Collections.singletonMap("id", id)).getBody();

        resultMap.put("shareAndBondsList", shareAndBondsList);
        resultMap.put("successMsg", "Existing Collateral Share/Bonds Info Successfully Received!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    @GetMapping("/sebl/list")
    @ResponseBody
    public List<ExistingCollateralShareAndBonds> seblList(@RequestParam("customerID") String customerID, @RequestParam("groupID") String groupID) {

        // Starts empty so that a failed call returns an empty list instead of propagating the
        // error.
        List<ExistingCollateralShareAndBonds> existingCollateralShareAndBonds = new ArrayList<>();
        try {
            String endPoint = SEBL_BASE_URL + "/sebl/existing/security/list?customerID={customerID}&groupID={groupID}";
            // passed as URI variables so the values get encoded
            Map<String, String> params = new HashMap<>();
            params.put("customerID", customerID);
            params.put("groupID", groupID);
            existingCollateralShareAndBonds =
                    template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ExistingCollateralShareAndBonds>>() {
                    }, params).getBody();
        } catch (Exception e) {
            // Any failure, including HTTP error statuses that RestTemplate throws, is printed and
            // swallowed; the caller then gets the empty list with a normal status.
            e.printStackTrace();
        }
        return existingCollateralShareAndBonds;
    }
}
