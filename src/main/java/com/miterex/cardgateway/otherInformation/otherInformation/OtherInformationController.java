/*
 * Passes save and view requests for a customer's other-information record from this web layer to
 * the card service over REST, using the shared RestTemplate and the card API base URL from
 * configuration. Both handlers read the logged-in UserPrincipal from the security context and send
 * its id in a user-id header. save fills audit fields on the posted DTO before forwarding it, and
 * view fetches the record by customer id. Each handler answers 200 with a map holding the returned
 * DTO and a fixed message.
 */
package com.miterex.cardgateway.otherInformation.otherInformation;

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
@RequestMapping("/card/info/otherInformation")
public class OtherInformationController {

    /**
     * Base URL of the card service, injected from the property named here; each endpoint below is
     * appended to it.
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
    public ResponseEntity<Map<String, Object>> save(@RequestBody OtherInformationDto otherInformationDto,
                                                    HttpServletRequest request) {

        // The cast requires the authentication principal to be a UserPrincipal; its username,
        // module and id are all forwarded to the card service.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        Map<String, Object> resultMap = new HashMap<>();
        // Username, module and the caller's remote address travel as query parameters,
        // concatenated directly into the URL string.
        String entryPoint = CARD_BASE_URL + "/api/card/otherInformation" +
                "/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        // A present id marks an update and a null id a new record, so only the matching pair of
        // audit fields is filled; for example, id 7 sets modifiedBy to the user's id and leaves
        // createdBy as posted.
        if (otherInformationDto.getOtherInformationId() != null) {
            otherInformationDto.setModifiedBy(String.valueOf(user.getId()));
            otherInformationDto.setModifiedDate(new Date());
        } else {
            otherInformationDto.setCreatedBy(String.valueOf(user.getId()));
            otherInformationDto.setCreatedDate(new Date());
        }

        HttpHeaders headers = new HttpHeaders();

        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("user-id", String.valueOf(user.getId()));

        // The DTO itself is the body, so the template's message converters serialize it under the
        // JSON content type set above.
        HttpEntity<OtherInformationDto> req = new HttpEntity<>(otherInformationDto, headers);
        OtherInformationDto otherInformationRes = template.exchange(entryPoint, HttpMethod.POST, req, OtherInformationDto.class).getBody();

        // The single DTO returned by the card service is stored under this key for the client.
        resultMap.put("otherInformationList", otherInformationRes);
        resultMap.put("successMsg", "Other Information Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "customerId", required = true) Long customerId) {
        String endPoint = CARD_BASE_URL + "/api/card/otherInformation" +
                "/view?id={customerId}";
        Map<String, Object> parentResultmap = new HashMap<>();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpEntity<String> req = new HttpEntity<>(jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        // The template fills the {customerId} placeholder from the map, so customer 42 produces a
        // call to .../otherInformation/view?id=42.
        OtherInformationDto otherInformationRes = template.exchange(endPoint, HttpMethod.GET, req, OtherInformationDto.class, Collections.singletonMap("customerId", customerId)).getBody();

        parentResultmap.put("otherInformationList", otherInformationRes);
        parentResultmap.put("successMsg", "Data Gotten");

        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }
}
