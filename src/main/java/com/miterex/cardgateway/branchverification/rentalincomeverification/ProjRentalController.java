/*
 * Relays projected-rental verification requests to the card service API at CARD_BASE_URL,
 * following the same pattern as the existing-rental controller. Each handler takes the current
 * UserPrincipal from the security context and appends its user name, module and the caller's
 * remote address to the service URL. It then performs the call with the injected RestTemplate;
 * save and list add a user-id header. A completed call's result is wrapped in a map with a success
 * message and answered with status 200. Nothing is cached or shared between calls beyond the
 * injected beans.
 */
package com.miterex.cardgateway.branchverification.rentalincomeverification;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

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
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/branch-verification/rental-verification/projected")
public class ProjRentalController {


    /**
     * Base address of the card service, injected from configuration and prefixed to every endpoint
     * below.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Creates or updates a projected-rental record, using projId to decide which audit fields to
     * set.
     */
    @PostMapping(value = "/save", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveCrCardDetails(@RequestBody ProjRentalDto projRentalDto, HttpServletRequest request
    ) {

        Map<String, Object> resultMap = new HashMap<>();

        // Requires an authenticated principal of type UserPrincipal; any other principal type
        // fails the cast.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/rental/projectedRental/save?userName="+user.getUsername()+"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();
        // projId present, for example 12, means an update, so only modifiedBy and modifiedDate are
        // set. projId null means a new record, so createdBy and createdDate are set to the user id
        // and the current time.
        if(projRentalDto.getProjId() != null){
            projRentalDto.setModifiedBy(String.valueOf(user.getId()));
            projRentalDto.setModifiedDate(new Date());
        }else{
            projRentalDto.setCreatedBy(String.valueOf(user.getId()));
            projRentalDto.setCreatedDate(new Date());

        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the DTO pre-serialized to a JSON string by JsonHandler, sent with the
        // user-id header built just above.
        HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(projRentalDto), header);

        // The service reply is deserialized as a ProjRentalDto and returned to the caller under
        // projRentalInfo.
        ProjRentalDto savedProjRental = template.exchange(entryPoint
                , HttpMethod.POST, req, ProjRentalDto.class).getBody();

        resultMap.put("projRentalInfo", savedProjRental);
        resultMap.put("successMsg", "projRentalInfo Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "id", required = true)String id) throws IOException {

        // {id} is left as a template variable and is filled from the map given to exchange below.
        final String endPoint = CARD_BASE_URL + "/api/card/borrower/varification/rental/projectedRental/list?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(header);

        Map<String, Object> resultMap = new HashMap<>();

        // The type reference is needed because a plain List.class would lose the element type and
        // yield maps instead of ProjRentalDto objects.
        List<ProjRentalDto> projRentalList = template.exchange(endPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<ProjRentalDto>>() {
                }, Collections.singletonMap("id", id)).getBody();

        resultMap.put("projRentalInfoList", projRentalList);
        resultMap.put("successMsg", "projRentalInfoList Info Successfully Received!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/remove")
    public ResponseEntity<Map<String, Object>> remove(@RequestParam(value = "id", required = true) String id,HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // id is expanded from the uri variables so it gets encoded
        final String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/rental/projectedRental/remove?id={id}&userName="+user.getUsername()+"&userId="+user.getId()
                +"&moduleName="+user.getModule()+"&system_ip="+request.getRemoteAddr();

        JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // This call is made with no request entity, so no user-id header goes with it. The full
        // ResponseEntity, with status, headers and String body, is placed in the result under
        // projRentalInfo.
        ResponseEntity<String> removeResponse = template.exchange(entryPoint, HttpMethod.GET, null,
                String.class, Collections.singletonMap("id", id));

        Map<String, Object> resultMap = new HashMap<>();

        resultMap.put("successMsg", "Successful!");
        resultMap.put("projRentalInfo", removeResponse);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
