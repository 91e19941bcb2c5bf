/*
 * Serves the contact-info screen's JSON calls by forwarding them to the retail API service and
 * wrapping each reply in a map. The save endpoint stamps the DTO with the current user's id and
 * time and posts it with a user-id header. Query parameters naming the user, module and caller's
 * address go with it. It returns the saved DTO with a message. The view endpoint fetches a
 * customer's contact info by id and returns it under the same contactInfo key.
 */
package com.miterex.retail.customerinforetail.contact;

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
import org.springframework.http.MediaType;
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
@RequestMapping("/retail/customer-info/contact-info")
public class ContactInforController {

    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private JsonHandler handler;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save-contact-info", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> saveContactInfo(Model model, @RequestBody ContactInfoDto contactInfoDto, HttpServletRequest request) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        String entryPoint = RETAIL_BASE_URL + "/api/retail/borrower/contact/save?"
                + "userName=" + user.getUsername() + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        // A null cntId marks a new record, so the created fields are set. Otherwise the modified
        // fields are set.
        if (contactInfoDto.getCntId() != null) {
            contactInfoDto.setModifiedBy(String.valueOf(user.getId()));
            contactInfoDto.setModifiedDate(new Date());
        } else {
            contactInfoDto.setCreatedBy(Long.toString(user.getId()));
            contactInfoDto.setCreatedDate(new Date());
        }

        // Every call to the service carries the user-id header, including the view request below.
        HttpHeaders header = jsonHandler.setHeader(Collections
                .singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(contactInfoDto), header);
        // The service's saved copy is returned rather than the incoming DTO, so fields the service
        // assigns, such as a new cntId, reach the client.
        ContactInfoDto contactInfo = template
                .exchange(
                        entryPoint,
                        HttpMethod.POST,
                        req,
                        ContactInfoDto.class)
                .getBody();

        // contactInfo is null if the service replies with an empty body. The message is added
        // regardless.
        resultMap.put("contactInfo", contactInfo);
        resultMap.put("message", "contact info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/contactInfoView")
    public ResponseEntity<Map<String, Object>> view(Model model,
                                                    @RequestParam(value = "id", required = true) String id) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        // {id} is a URI template variable. It is filled from the map passed to exchange, which
        // also encodes the value.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/borrower/contact/viewbycustid?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();


        HttpHeaders header = jsonHandler.setHeader(Collections
                .singletonMap("user-id", String.valueOf(user.getId())));
        // An entity with headers and no body, so the GET still sends user-id.
        HttpEntity<String> req = new HttpEntity<String>( header);
        ContactInfoDto contactInfo = template.exchange(entryPoint, HttpMethod.GET, req, ContactInfoDto.class, Collections.singletonMap("id", id)).getBody();
        resultMap.put("contactInfo", contactInfo);
        // The response is 200 whenever the remote call returns, even when contactInfo is null.
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

}
