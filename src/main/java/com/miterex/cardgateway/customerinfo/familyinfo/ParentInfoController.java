/*
 * Relays a customer's parent details between this web layer and the card service's borrower parent
 * endpoints over REST. Each handler takes the logged-in user from the Spring Security context,
 * sends that user's id as a "user-id" header through the injected RestTemplate, and returns the
 * service's ParentInfoDto in a map under "parentInfo" together with a message. Saving also fills
 * in the audit fields and passes the user name, module and client address as query parameters.
 */
package com.miterex.cardgateway.customerinfo.familyinfo;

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
@RequestMapping(value = "/card/customer-info/parent-info")
public class ParentInfoController {
    /**
     * Every card-service URL is built by appending a path that begins with a slash directly to
     * this value.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save",consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String,Object>> saveParentInfo(@RequestBody ParentInfoDto parentInfoDto,
                                                             HttpServletRequest request) {
        Map<String, Object> resultMap = new HashMap<>();
        // The cast requires the authenticated principal to be a UserPrincipal; any other principal
        // type throws ClassCastException before any remote call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/parent/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

		// A non-null customerParentId marks an existing record, so only the modified pair is
		// stamped; when it is null the record is new and only the created pair is set, and the
		// other pair keeps whatever the client sent.
		if(parentInfoDto.getCustomerParentId() != null) {
			parentInfoDto.setModifiedBy(String.valueOf(user.getId()));
			parentInfoDto.setModifiedDate(new Date());
		} else {
			parentInfoDto.setCreatedBy(String.valueOf(user.getId()));
			parentInfoDto.setCreatedDate(new Date());
		}

		// The DTO goes over the wire as a JSON string built by jsonHandler, after the audit fields
		// above have been set.
		HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(parentInfoDto), header);
        // If the service answers with no body, getBody returns null and "parentInfo" is stored as
        // null.
        ParentInfoDto parentInfo = template.exchange(entryPoint, HttpMethod.POST, req, ParentInfoDto.class).getBody();

        resultMap.put("parentInfo",parentInfo);
        resultMap.put("successMsg","Parent Info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "customerId", required = true) Long customerId) {
        String endPoint = CARD_BASE_URL + "/api/card/borrower/info/parent/view?id={customerId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        Map<String, Object> parentResultmap = new HashMap<>();
        // The map fills the {customerId} placeholder during URI expansion, so customerId 42
        // requests ".../parent/view?id=42".
        ParentInfoDto parentInfo = template.exchange(endPoint, HttpMethod.GET, req, ParentInfoDto.class, Collections.singletonMap("customerId", customerId)).getBody();

        parentResultmap.put("parentInfo", parentInfo);
        parentResultmap.put("successMsg", "Data Gotten");
        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }
}
