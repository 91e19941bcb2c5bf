/*
 * Forwards employment-experience requests from the logged-in user to a separate card service over
 * REST and returns its answers as JSON maps. Every handler reads the current UserPrincipal from
 * the Spring Security context. It uses that identity to build a user-id header and, for save and
 * remove, query parameters carrying the user name, module and client IP. Save stamps audit fields
 * before posting the record, list fetches records by id, and remove calls the remote remove
 * endpoint. Each handler wraps the result with a success message and answers HTTP 200.
 */
package com.miterex.cardgateway.customerinfo.employment.experianceinfo;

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
import org.springframework.http.MediaType;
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
@RequestMapping("/card/customer-info/experiance-info")
public class ExperianceInfoController {

    /**
     * Base address of the card service, resolved from configuration; every remote endpoint in this
     * controller is appended to it.
     */
    @Value(value = "${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save",  consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> saveCrCardDetails(@RequestBody ExperianceInfoDto experianceInfoDto,
                                                                 HttpServletRequest request) {
        Map<String, Object> resultMap = new HashMap<>();
        // The cast assumes authentication produced a UserPrincipal; any other principal type
        // throws ClassCastException here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The values are concatenated into the query string as they are, so the remote service
        // receives who saved the record, from which module and from which address.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/experiance/save"
                + "?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        final HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A non-null expInfoId marks an update of an existing record and only sets the modified
        // fields; for example, id 7 sets modifiedBy and modifiedDate, while null sets createdBy
        // and createdDate.
        if (experianceInfoDto.getExpInfoId() != null) {
            experianceInfoDto.setModifiedBy(String.valueOf(user.getId()));
            experianceInfoDto.setModifiedDate(new Date());
        } else {
            experianceInfoDto.setCreatedBy(String.valueOf(user.getId()));
            experianceInfoDto.setCreatedDate(new Date());
        }

        // The DTO is sent as a JSON string built by jsonHandler, and the user-id header goes with
        // it.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(experianceInfoDto), header);
        ExperianceInfoDto savedExperianceInfo = template.exchange(entryPoint, HttpMethod.POST, req, ExperianceInfoDto.class).getBody();
        resultMap.put("experianceInfo", savedExperianceInfo);
        resultMap.put("successMsg", "experianceInfo Info info Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "id", required = true) String id) throws IOException {
        // The {id} placeholder is filled from the uri-variable map passed to exchange, which
        // expands and encodes the value.
        String endPoint = CARD_BASE_URL + "/api/card/borrower/info/experiance/list?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        final HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        Map<String, Object> resultMap = new HashMap<>();
        // ParameterizedTypeReference keeps the generic element type so a JSON array maps to
        // ExperianceInfoDto items despite type erasure.
        List<ExperianceInfoDto> experianceInfoList = template.exchange(endPoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<ExperianceInfoDto>>() {
                }, Collections.singletonMap("id", id)).getBody();
        resultMap.put("experianceInfoList", experianceInfoList);
        resultMap.put("successMsg", "experianceInfoList Info Successfully Received!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/remove")
    public ResponseEntity<Map<String, Object>> remove(@RequestParam(value = "id", required = true) String id, HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Only id goes through the template variable, while the user and IP values are appended
        // directly.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/experiance/remove?id={id}"
                + "&userName=" + user.getUsername() + "&userId=" + user.getId()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        final HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        ResponseEntity<String> removeResponse = template.exchange(entryPoint, HttpMethod.GET, null,
                String.class, Collections.singletonMap("id", id));
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("successMsg", "Successful!");
        // The whole ResponseEntity, with status, headers and raw String body, is stored under this
        // key, not just the body.
        resultMap.put("experianceInfo", removeResponse);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

}
