/*
 * Passes save and view requests for a customer's promissory note info to the card service over
 * REST and tags each call with the logged-in user's id in a user-id header. save fills audit
 * fields on the posted DTO, turns it into a JSON string with jsonHandler and posts that string.
 * view fetches by customer id through a URI template. Both handlers reply 200 with a map holding
 * the DTO returned by the card service under promissoryNoteInfoList, plus a fixed message.
 */
package com.miterex.cardgateway.otherInformation.promissoryNoteInfo;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
@RequestMapping("/card/info/promissoryNoteInfo")
public class PromissoryNoteInfoController {

    /**
     * Card service base URL from configuration; both endpoints are built on it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private JsonHandler handler;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(
            value = "/save",
            consumes = {"application/json"})
    public ResponseEntity<Map<String, Object>> save(@RequestBody PromissoryNoteInfoDto promissoryNoteInfoDto,
                                                    HttpServletRequest request) {

        // The cast requires the principal to be a UserPrincipal; its id is sent both as the
        // user-id header and as the audit value.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        Map<String, Object> resultMap = new HashMap<>();
        // Username, module and the remote address are concatenated directly into the query string
        // of the save call.
        String entryPoint = CARD_BASE_URL + "/api/card" +
                "/promissoryNoteInfo/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        // A non-null id means an update and fills modifiedBy and modifiedDate; a null id means a
        // new record and fills createdBy and createdDate instead, so id 3 leaves the created
        // fields as the client sent them.
        if (promissoryNoteInfoDto.getPromissoryNoteInfoId() != null) {
            promissoryNoteInfoDto.setModifiedBy(String.valueOf(user.getId()));
            promissoryNoteInfoDto.setModifiedDate(new Date());
        } else {
            promissoryNoteInfoDto.setCreatedBy(String.valueOf(user.getId()));
            promissoryNoteInfoDto.setCreatedDate(new Date());
        }

        // The body here is the string produced by convertToJSON rather than the DTO, so the JSON
        // sent is whatever jsonHandler emits; the headers come from jsonHandler.setHeader, given
        // only the user-id entry.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(promissoryNoteInfoDto), jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        PromissoryNoteInfoDto promissoryNoteInfoRes = template.exchange(entryPoint, HttpMethod.POST, req, PromissoryNoteInfoDto.class).getBody();

        resultMap.put("promissoryNoteInfoList", promissoryNoteInfoRes);
        resultMap.put("successMsg", "Promissory Note Info Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "customerId", required = true) Long customerId) {
        String endPoint = CARD_BASE_URL + "/api/card" +
                "/promissoryNoteInfo/view?id={customerId}";
        Map<String, Object> parentResultmap = new HashMap<>();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        // The template expands {customerId} from the map, so customer 15 produces a request to
        // .../promissoryNoteInfo/view?id=15.
        PromissoryNoteInfoDto promissoryNoteInfoRes = template.exchange(endPoint, HttpMethod.GET, req, PromissoryNoteInfoDto.class, Collections.singletonMap("customerId", customerId)).getBody();

        parentResultmap.put("promissoryNoteInfoList", promissoryNoteInfoRes);
        parentResultmap.put("successMsg", "Data Gotten");

        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }
}
