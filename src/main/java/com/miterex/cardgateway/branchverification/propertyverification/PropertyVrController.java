/*
 * Forwards property-verification saves and lookups from the web tier to the card API service and
 * returns the result as JSON. Both handlers read the logged-in user from Spring Security's
 * context, send that user's id in a "user-id" header through the shared RestTemplate, and place
 * the returned PropertyVrDto under the "propertyVrInfo" key. Saving first stamps audit fields on
 * the incoming DTO, then posts it as JSON. Viewing fetches one record by customer id.
 */
package com.miterex.cardgateway.branchverification.propertyverification;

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

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

@Controller
@RequestMapping(value = "/card/branch-verification/property-verification")
public class PropertyVrController {

    /**
     * Base address of the card API. Both downstream paths start with a slash and are appended to
     * it directly.
     */
    @Value(value = "${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private JsonHandler handler;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping(value = "/save-property-vr", consumes = APPLICATION_JSON_VALUE, produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> saveContactInfo(Model model,
                                                               @RequestBody PropertyVrDto propertyVrDto,
                                                               HttpServletRequest request) throws IOException {
        // The principal is cast without a check, so a request whose principal is not a
        // UserPrincipal fails with ClassCastException before any remote call.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        Map<String, Object> resultMap = new HashMap<>();
        // The username, module and caller's remote address go in the query string, while the DTO
        // itself travels as the request body.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/property/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A non-null pvId marks an existing record, so only the modified fields are stamped.
        // Otherwise the created fields are set. In both cases the user's numeric id is stored as a
        // string.
        if (propertyVrDto.getPvId() != null) {
            propertyVrDto.setModifiedBy(String.valueOf(user.getId()));
            propertyVrDto.setModifiedDate(new Date());
        } else {
            propertyVrDto.setCreatedBy(String.valueOf(user.getId()));
            propertyVrDto.setCreatedDate(new Date());
        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(propertyVrDto), header);

        // The response body is read back into PropertyVrDto. If the service returns no body, null
        // is stored under "propertyVrInfo".
        PropertyVrDto propertyVrInfo = template.exchange(entryPoint, HttpMethod.POST, req, PropertyVrDto.class).getBody();
        resultMap.put("propertyVrInfo", propertyVrInfo);
        // The success message is added whenever the exchange returns normally, whatever the
        // returned body holds.
        resultMap.put("successMsg", "propertyVrInfo info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping(value = "/view")
    public ResponseEntity<Map<String, Object>> view(Model model,
                                                    @RequestParam(value = "cid", required = true) String cid) throws IOException {
        Map<String, Object> resultMap = new HashMap<>();
        // {cid} is a URI template variable. RestTemplate fills it from the map passed in the
        // exchange below and encodes the value.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/property/viewbycustid?id={cid}";

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The GET carries only the user-id header and no body.
        HttpEntity<String> req = new HttpEntity<>(header);
        PropertyVrDto info = template.exchange(entryPoint, HttpMethod.GET, req, PropertyVrDto.class, Collections.singletonMap("cid", cid)).getBody();
        resultMap.put("propertyVrInfo", info);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
