/*
 * Relays a customer's contact-information saves and lookups to the card service's borrower contact
 * endpoints. Both handlers take the UserPrincipal from the security context and send its id as a
 * user-id header. Each returns HTTP 200 with a map holding the card service's ContactInfoDto under
 * contactInfo. Saving stamps created or modified audit fields before the DTO is serialized, and
 * appends username, module and client address to the save URL.
 */
package com.miterex.cardgateway.customerinfo.contactinfo;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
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
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/card/customer-info/contact-info")
public class ContactInfoController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Sends the posted contact info to the card service and returns the stored version it answers
     * with; the success text is under message here, unlike successMsg in view.
     */
    @PostMapping(value = "/save-contact-info", consumes = "application/json",
            produces = "application/json")
    public ResponseEntity<Map<String, Object>> saveContactInfo(Model model, @RequestBody ContactInfoDto contactInfoDto, HttpServletRequest request) throws IOException {


        Map<String, Object> resultMap = new HashMap<>();

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // The query values are joined unencoded, so a username containing & or = would alter the
        // parameters the card service reads.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/contact/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        // cntId decides the case: a present id is treated as an edit and gets modified stamps, a
        // null id as a new record and gets created stamps.
        if (contactInfoDto.getCntId() != null) {
            contactInfoDto.setModifiedBy(String.valueOf(user.getId()));
            contactInfoDto.setModifiedDate(new Date());
        } else {
            contactInfoDto.setCreatedBy(String.valueOf(user.getId()));
            contactInfoDto.setCreatedDate(new Date());
        }

        // The header built above is attached here, after the audit fields are set, so the
        // serialized JSON includes them.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(contactInfoDto), header);
        ContactInfoDto contactInfo = template.exchange(entryPoint, HttpMethod.POST, req, ContactInfoDto.class).getBody();


        resultMap.put("contactInfo", contactInfo);
        resultMap.put("message", "contact info Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    /**
     * Looks up contact info by customer id, taken as a String and handed to the card service's
     * viewbycustid endpoint.
     */
    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "id", required = true) String id) throws IOException {

        String endPoint = CARD_BASE_URL + "/api/card/borrower/info/contact/viewbycustid?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The id is supplied as a URI variable, so RestTemplate expands and encodes it into the id
        // query parameter.
        ContactInfoDto contactInfoDto = template.exchange(endPoint, HttpMethod.GET, req, ContactInfoDto.class, Collections.singletonMap("id", id)).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("contactInfo", contactInfoDto);
        resultMap.put("successMsg", "contactInfo Info viewed!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


}
