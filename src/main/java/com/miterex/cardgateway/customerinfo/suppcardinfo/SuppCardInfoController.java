/*
 * Passes supplementary card operations through to the card service: list by customer, create or
 * update, load for edit, delete, and view. Each handler reads the authenticated UserPrincipal,
 * builds a user-id header with JsonHandler and calls the card service through the shared
 * RestTemplate. Save returns the service's DTO as the body. Edit, delete and view wrap it in a map
 * with a message key, and list returns the list as-is. Save and delete also send user name, module
 * and client IP as query parameters. The class keeps no state beyond the injected base URL and
 * beans.
 */
package com.miterex.cardgateway.customerinfo.suppcardinfo;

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
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/customer-info/supp-card-info")
public class SuppCardInfoController {

    /**
     * Base URL of the card service from configuration; each endpoint below is built on it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler JsonHandler;

    /**
     * Having no method attribute, this mapping accepts any HTTP method on /list.
     */
    @RequestMapping("/list")
    public ResponseEntity<List<SuppCardDto>> list(@RequestParam(value = "customerId", required = true) String customerId) {
        // RestTemplate fills {customerId} from the map passed to exchange, not by string
        // concatenation.
        String endpoint = CARD_BASE_URL + "/api/card/suplimentary/list?customerId={customerId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder
                .getContext()
                .getAuthentication()
                .getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // Header-only entity, because the GET carries no body.
        HttpEntity<String> req = new HttpEntity<>(header);

        // The anonymous ParameterizedTypeReference keeps the List<SuppCardDto> element type at
        // runtime, so the JSON array is read into SuppCardDto objects rather than generic maps.
        List<SuppCardDto> list = template.
                exchange(endpoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<SuppCardDto>>() {
                        }, Collections.singletonMap("customerId", customerId))
                .getBody();
        return new ResponseEntity<>(list, HttpStatus.OK);
    }

    @PostMapping("/save")
    @ResponseBody
    public SuppCardDto saveSuppCardInfo(@RequestBody SuppCardDto suppCardDto
            , HttpServletRequest request) throws IOException {
        // A principal that is not a UserPrincipal makes this cast throw ClassCastException.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder
                .getContext()
                .getAuthentication()
                .getPrincipal();
        final String entryPoint = CARD_BASE_URL + "/api/card/suplimentary/create" +
                "?userName=" + user.getUsername() +
                "&moduleName=" + user.getModule() +
                "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // A present suppId means an update: suppId 7 stamps modifiedBy and modifiedDate, and a
        // null suppId stamps createdBy and createdDate. The card service receives whichever pair
        // was set.
        if (suppCardDto.getSuppId() != null) {

            suppCardDto.setModifiedBy(String.valueOf(user.getId()));
            suppCardDto.setModifiedDate(new Date());
        } else {
            suppCardDto.setCreatedBy(String.valueOf(user.getId()));
            suppCardDto.setCreatedDate(new Date());
        }
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(suppCardDto), header);

        // Returns the card service's response body directly, so the client sees exactly what the
        // service saved or returned.
        return template.exchange(entryPoint,
                HttpMethod.POST,
                req,
                SuppCardDto.class)
                .getBody();
    }

    /**
     * This method and the /view handler share the name view; Java tells them apart by the Long
     * versus String parameter, and Spring routes by path.
     */
    @GetMapping("/edit")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "suppId", required = true) Long suppId) {
        // {suppId} is expanded from the map passed to exchange below.
        final String endPoint = CARD_BASE_URL + "/api/card/suplimentary/edit?id={suppId}";
        Map<String, Object> parentResultmap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder
                .getContext()
                .getAuthentication()
                .getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        SuppCardDto suppCardDto = template.exchange(endPoint,
                HttpMethod.GET,
                req,
                SuppCardDto.class,
                Collections.singletonMap("suppId", suppId)).getBody();
        // The key holds a single SuppCardDto even though its name ends in List.
        parentResultmap.put("suppleCardInfoEditList", suppCardDto);
        parentResultmap.put("successMsg", "Data Gotten");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }

    /**
     * The delete is sent to the card service as a GET, with the user id in both the query string
     * and the user-id header.
     */
    @GetMapping("/delete")
    public ResponseEntity<Map<String, Object>> delete(@RequestParam(value = "suppId", required = true) Long suppId
    , HttpServletRequest request) {
        Map<String, Object> parentResultmap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder
                .getContext()
                .getAuthentication()
                .getPrincipal();
        // suppId is concatenated straight into the query string, so the uriVariables map given to
        // exchange below has no placeholder to fill.
        String endPoint = CARD_BASE_URL + "/api/card/suplimentary/delete?id=" + suppId
                +"&userName="+user.getUsername()+
                "&userId="+user.getId()+
                "&moduleName="+user.getModule()+
                "&system_ip="+request.getRemoteAddr();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        SuppCardDto suppCardDto = template.exchange(endPoint,
                HttpMethod.GET,
                req,
                SuppCardDto.class,
                Collections.singletonMap("suppId", suppId)).getBody();
        // Whatever DTO the delete call returns is passed back under this key.
        parentResultmap.put("suppleCardInfoDeleteList", suppCardDto);
        parentResultmap.put("successMsg", "Data Deleted");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }


    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "suppId", required = true) String id) {
        String endPoint = CARD_BASE_URL + "/api/card/suplimentary/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder
                .getContext()
                .getAuthentication()
                .getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        HttpEntity<String> req = new HttpEntity<>(header);
        Map<String, Object> parentResultmap = new HashMap<>();

        // {id} in endPoint is filled from this map.
        SuppCardDto suppCardInfo = template.exchange(endPoint,
                HttpMethod.GET,
                req,
                SuppCardDto.class,
                Collections.singletonMap("id", id))
                .getBody();
        parentResultmap.put("suppCardInfoViewList", suppCardInfo);
        parentResultmap.put("successMsg", "Supp Card Info viewed!");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }
}
