/*
 * Proxies the other-credit-card screens to a separate card service over HTTP. Each handler reads
 * the logged-in UserPrincipal from the Spring Security context, builds headers from that user's
 * id, calls a card API path under CARD_BASE_URL through the shared RestTemplate, and returns the
 * decoded body. The list handler returns the remote list as it is. Save, edit, delete and view
 * wrap the remote DTO in a map next to a fixed successMsg. Save and delete also pass the username,
 * module and caller IP as query parameters.
 */
package com.miterex.cardgateway.otherInformation.bankingRelation.detailsOfOtherCreditCard;

import com.miterex.base.JsonHandler;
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
@RequestMapping("/card/info/other-credit-card")
public class DetailsOfOtherCreditCardController {

    /**
     * Root of every card API URL built below; each endpoint string is this value plus a fixed
     * path.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private JsonHandler handler;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandlerBean;

    /**
     * No HTTP method is set on this mapping, so any method reaches it.
     */
    @RequestMapping("/list")
    public ResponseEntity<List<DetailsOfOtherCreditCardDto>> otherCreditCardList(
            @RequestParam(value = "customerId", required = true) String customerId) {
        // RestTemplate fills the {customerId} placeholder from the map passed to exchange, and
        // encodes the value on the way.
        String endpoint = CARD_BASE_URL + "/api/card/otherCreditCard/list?customerId={customerId}";

        // The cast assumes the authentication principal is a UserPrincipal; any other principal
        // type throws ClassCastException here.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication()
                .getPrincipal();

        // Every handler builds its headers from a single user-id entry holding the current user's
        // id.
        HttpHeaders header = jsonHandlerBean.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId()))
        );

        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference keeps the List element type at runtime, so
        // Jackson builds DetailsOfOtherCreditCardDto items instead of plain maps; a null remote
        // body is returned as null with status 200.
        List<DetailsOfOtherCreditCardDto> list = template.exchange(endpoint, HttpMethod.GET, req,
                new ParameterizedTypeReference<List<DetailsOfOtherCreditCardDto>>() {
                },
                Collections.singletonMap("customerId", customerId)).getBody();
        return new ResponseEntity<>(list, HttpStatus.OK);
    }

    @PostMapping(value = "/save", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveOtherCreditCard(@RequestBody DetailsOfOtherCreditCardDto
                                                                           detailsOfOtherCreditCardDto, HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication()
                .getPrincipal();

        Map<String, Object> resultMap = new HashMap<>();

        // Audit values travel in the query string, while the card itself goes as the JSON body.
        String entryPoint = CARD_BASE_URL + "/api/card/otherCreditCard/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A non-null id means an existing record, so only the modified fields are stamped; a null
        // id means a new one, stamped with creator and creation time. Both dates come from this
        // gateway's clock, not from the card service.
        if (detailsOfOtherCreditCardDto.getOtherCreditCardId() != null) {
            detailsOfOtherCreditCardDto.setModifiedBy(String.valueOf(user.getId()));
            detailsOfOtherCreditCardDto.setModifiedDate(new Date());
        } else {
            detailsOfOtherCreditCardDto.setCreatedBy(String.valueOf(user.getId()));
            detailsOfOtherCreditCardDto.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandlerBean.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId()))
        );

        // jsonHandlerBean serializes the DTO to a JSON string first, which is why the entity is
        // typed String rather than the DTO.
        HttpEntity<String> req = new HttpEntity<>(jsonHandlerBean.convertToJSON(detailsOfOtherCreditCardDto), header);

        // The card service's reply to the save is what the caller receives under
        // otherCreditCardSaveList.
        DetailsOfOtherCreditCardDto detailsOfOtherCreditCardDto1 = template.exchange(entryPoint, HttpMethod.POST, req, DetailsOfOtherCreditCardDto.class).getBody();


        resultMap.put("otherCreditCardSaveList", detailsOfOtherCreditCardDto1);
        // The message is fixed; if exchange throws, this line is never reached and no message is
        // built.
        resultMap.put("successMsg", "Other Credit Card Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/edit")
    public ResponseEntity<Map<String, Object>> edit(
            @RequestParam(value = "otherCreditCardId", required = true) Long otherCreditCardId) {

        // This is the same remote path the view handler uses; the two handlers differ only in
        // their result key.
        String endPoint = CARD_BASE_URL + "/api/card/otherCreditCard/edit?id={otherCreditCardId}";
        Map<String, Object> parentResultmap = new HashMap<>();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandlerBean.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);

        // Fetches one record, with the id supplied through the uri-variable map.
        DetailsOfOtherCreditCardDto detailsOfOtherCreditCardDto = template.exchange(endPoint, HttpMethod.GET,
                req, DetailsOfOtherCreditCardDto.class,
                Collections.singletonMap("otherCreditCardId", otherCreditCardId)).getBody();

        parentResultmap.put("otherCreditCardEditList", detailsOfOtherCreditCardDto);
        parentResultmap.put("successMsg", "Data Gotten");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }

    @GetMapping("/delete")
    public ResponseEntity<Map<String, Object>> delete(
            @RequestParam(value = "otherCreditCardId", required = true) Long otherCreditCardId, HttpServletRequest request) {
        Map<String, Object> parentResultmap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Here the id and the audit fields are concatenated straight into the URL rather than
        // filled from placeholders.
        String endPoint = CARD_BASE_URL + "/api/card/otherCreditCard/delete?id=" + otherCreditCardId
                + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandlerBean.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId()))
        );

        HttpEntity<String> req = new HttpEntity<>(header);

        // Deletion is requested with GET, and the result holds whatever DTO body the card service
        // returns.
        DetailsOfOtherCreditCardDto detailsOfOtherCreditCardDto = template.exchange(endPoint, HttpMethod.GET,
                req, DetailsOfOtherCreditCardDto.class,
                Collections.singletonMap("otherCreditCardId", otherCreditCardId)).getBody();

        parentResultmap.put("otherCreditCardDeleteList", detailsOfOtherCreditCardDto);
        parentResultmap.put("successMsg", "Data Deleted");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(
            @RequestParam(value = "otherCreditCardId", required = true) Long otherCreditCardId) {

        // Reuses the edit endpoint, so the view handler returns the same record data under the key
        // otherCreditCardViewList.
        String endPoint = CARD_BASE_URL + "/api/card/otherCreditCard/edit?id={otherCreditCardId}";
        Map<String, Object> parentResultmap = new HashMap<>();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                .getAuthentication().getPrincipal();

        HttpHeaders header = jsonHandlerBean.setHeader(
                Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);

        DetailsOfOtherCreditCardDto detailsOfOtherCreditCardDto = template.exchange(endPoint, HttpMethod.GET,
                req, DetailsOfOtherCreditCardDto.class,
                Collections.singletonMap("otherCreditCardId", otherCreditCardId)).getBody();

        parentResultmap.put("otherCreditCardViewList", detailsOfOtherCreditCardDto);
        parentResultmap.put("successMsg", "Data Gotten");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }


}
