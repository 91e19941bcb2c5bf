/*
 * Relays collateral security records between the browser and the card service: listing by
 * customer, saving, fetching one for editing or viewing, and deleting. Each handler reads the
 * signed-in user from the security context and sends that user's id in a user-id header built by
 * jsonHandler.setHeader. Handlers answer with HTTP 200 and either the list itself or a map holding
 * the service's record under an endpoint-specific key plus a successMsg text. No handler catches
 * exceptions, so a failing remote call propagates out of the handler.
 */
package com.miterex.cardgateway.collateralSecurity;

import com.miterex.base.JsonHandler;
import com.miterex.cardgateway.lookup.securityDetails.SecurityDetailsDto;
import com.miterex.user.UserPrincipal;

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
@RequestMapping("/card/info/collateral-security")
public class CollateralSecurityController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    /**
     * This field is bound to the same card base-url property as CARD_BASE_URL, so calls built on
     * it also reach the card service.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private JsonHandler handler;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    /**
     * With no method attribute, this mapping accepts any HTTP method. The body returned by the
     * service, which may be null, is passed through unchanged.
     */
    @RequestMapping("/list")
    public ResponseEntity<List<CollateralSecurityDto>> collateralSecurityList(@RequestParam(value = "customerId", required = true) String customerId) {
        String endpoint = CARD_BASE_URL + "/api/card/borrower/info/collateralSecurity/list?customerId={customerId}";
        UserPrincipal userPrincipal = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference keeps the List element type, so the JSON array
        // is read as CollateralSecurityDto objects. The map argument supplies the value for
        // {customerId}.
        List<CollateralSecurityDto> list = template.exchange(endpoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<CollateralSecurityDto>>() {
                }, Collections.singletonMap("customerId", customerId)).getBody();
        return new ResponseEntity<>(list, HttpStatus.OK);
    }

    @PostMapping(value = "/save", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveCollateralSecurity(@RequestBody CollateralSecurityDto collateralSecurityDto,
                                                                      HttpServletRequest request) {
        UserPrincipal userPrincipal = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Map<String, Object> resultMap = new HashMap<>();

        // The audit fields go in the query string, while the record itself travels as the JSON
        // body.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/collateralSecurity/save?userName="+userPrincipal.getUsername()+"&moduleName="+userPrincipal.getModule()+"&system_ip="+request.getRemoteAddr();


        // A non-null colSecId marks an existing record, so only the modified fields are stamped; a
        // new record gets the created fields instead. Both cases store the user id as a string and
        // the gateway's current time.
        if (collateralSecurityDto.getColSecId() != null) {
            collateralSecurityDto.setModifiedBy(String.valueOf(userPrincipal.getId()));
            collateralSecurityDto.setModifiedDate(new Date());
        } else {
            collateralSecurityDto.setCreatedBy(String.valueOf(userPrincipal.getId()));
            collateralSecurityDto.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
        // The DTO is serialised to a JSON string and posted with the user-id header. The record
        // the service returns, not the submitted one, is what reaches the caller.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(collateralSecurityDto), header);
        CollateralSecurityDto collateralSecurity = template.exchange(entryPoint, HttpMethod.POST, req,
                CollateralSecurityDto.class).getBody();

        resultMap.put("collateralSecurity", collateralSecurity);
        resultMap.put("successMsg", "Collateral Security info Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    /**
     * This handler shares the name view with the /view handler, but it takes the id as a Long. It
     * returns only the record, under the key collateralSecurityEditList.
     */
    @GetMapping("/edit")
    public ResponseEntity<Map<String,Object>> view(@RequestParam(value = "colSecId", required = true) Long colSecId) {
        String endPoint = CARD_BASE_URL + "/api/card/borrower/info/collateralSecurity/view?id={colSecId}";

        Map<String, Object> parentResultmap = new HashMap<>();
        UserPrincipal userPrincipal = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        CollateralSecurityDto collateralSecurity = template.exchange(endPoint, HttpMethod.GET, req,
                CollateralSecurityDto.class, Collections.singletonMap("colSecId", colSecId)).getBody();

        parentResultmap.put("collateralSecurityEditList", collateralSecurity);
        parentResultmap.put("successMsg","Data Gotten");

        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }

    /**
     * Deletion goes through a GET to the service, with the id and audit fields concatenated into
     * the URL. The record the service returns is placed under the key
     * collateralSecurityDeleteList.
     */
    @GetMapping("/delete")
    public ResponseEntity<Map<String,Object>> delete(@RequestParam(value = "colSecId", required = true) Long colSecId, HttpServletRequest request) {
        Map<String, Object> parentResultmap = new HashMap<>();
        UserPrincipal userPrincipal = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String endPoint = CARD_BASE_URL + "/api/card/borrower/info/collateralSecurity/delete?id="+colSecId+"&userName="+userPrincipal.getUsername()+"&userId="+userPrincipal.getId()+"&moduleName="+userPrincipal.getModule()+"&system_ip="+request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        CollateralSecurityDto collateralSecurityDto = template.exchange(endPoint, HttpMethod.GET, req,
                CollateralSecurityDto.class, Collections.singletonMap("colSecId", colSecId)).getBody();


        parentResultmap.put("collateralSecurityDeleteList", collateralSecurityDto);
        parentResultmap.put("successMsg", "Data Deleted");

        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }

    /**
     * Makes two remote calls and merges them into one map. The record goes under
     * collateralSecurityViewList and the full security details list under securityList, so a view
     * screen gets both in one response.
     */
    @GetMapping("/view")
    public ResponseEntity<Map<String,Object>> view(
            @RequestParam(value = "colSecId", required = true) String id
    ) {
        // The id arrives as a String and is concatenated into the URL unchanged.
        String endPoint = CARD_BASE_URL + "/api/card/borrower/info/collateralSecurity/view?id="+id;
        UserPrincipal userPrincipal = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        Map<String, Object> parentResultmap = new HashMap<>();

        CollateralSecurityDto collateralSecurity = template.exchange(endPoint, HttpMethod.GET, req,
                CollateralSecurityDto.class).getBody();

        parentResultmap.put("collateralSecurityViewList", collateralSecurity);

        parentResultmap.put("successMsg", "Collateral Security Card Info viewed!");

        // security details list
        String endpoint = RETAIL_BASE_URL+ "/api/card/setting/securityDetails/list";
        UserPrincipal userPrincipal2 = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header2 = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(userPrincipal2.getId())));
        HttpEntity<String> req2 = new HttpEntity<>(header2);
        // No template variables or filters are used here, so the whole security details list is
        // fetched regardless of which record is being viewed.
        List<SecurityDetailsDto> list = template.exchange(endpoint, HttpMethod.GET, req2,
                new ParameterizedTypeReference<List<SecurityDetailsDto>>() {
                }).getBody();

        parentResultmap.put("securityList", list);

        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }
}
