/*
 * Relays a customer's spouse details between this web layer and the card service's borrower spouse
 * endpoints over REST. Each handler takes the logged-in user from the Spring Security context and
 * sends that user's id in a "user-id" header through the injected RestTemplate. Saving fills in
 * the audit fields, passes user name, module and client address as query parameters, and returns
 * the saved record with a message. Viewing returns the record under "spouseInfo" and always
 * answers 200.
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
@RequestMapping(value = "/card/customer-info/spouse-info")
public class SpouseInfoController {

    /**
     * This property is shared with the parent controller, so both controllers target the same
     * card-service host.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save",consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String,Object>> saveSpouseInfo(@RequestBody SpouseInfoDto spouseInfoDto, HttpServletRequest request) {
        Map<String, Object> resultMap = new HashMap<>();
        // The cast requires the authenticated principal to be a UserPrincipal; any other type
        // throws before any request is built.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/spouse/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // A null spoInfId means a new record, so only the created pair is stamped; otherwise only
        // the modified pair is set, and the other pair keeps what the client sent.
        if (spouseInfoDto.getSpoInfId() == null){
            spouseInfoDto.setCreatedBy(String.valueOf(user.getId()));
            spouseInfoDto.setCreatedDate(new Date());
        } else {
            spouseInfoDto.setModifiedBy(String.valueOf(user.getId()));
            spouseInfoDto.setModifiedDate(new Date());
        }
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(spouseInfoDto), header);
        // The service's JSON reply is read back into a SpouseInfoDto; an empty reply leaves
        // spouseInfo null in the result map.
        SpouseInfoDto spouseInfo = template.exchange(entryPoint, HttpMethod.POST, req, SpouseInfoDto.class).getBody();
        resultMap.put("spouseInfo", spouseInfo);
        resultMap.put("successMsg", "Spouse info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "customerId", required = true) int id) {
        String endPoint = CARD_BASE_URL + "/api/card/borrower/info/spouse/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);

        Map<String, Object> spouseResultMap = new HashMap<>();
        // If the call succeeds but returns no body, getBody yields null and that null replaces
        // this default instance.
        SpouseInfoDto spouseInfo = new SpouseInfoDto();
        try {
            // The map key "id" must match the {id} placeholder in endPoint, so id 7 requests
            // ".../spouse/view?id=7".
            spouseInfo = template.exchange(endPoint, HttpMethod.GET, req, SpouseInfoDto.class, Collections.singletonMap("id", id)).getBody();
        } catch (Exception e) {
            // on failure an empty spouse record is returned
        }
        // Unlike save, no "successMsg" entry is added, so callers receive only "spouseInfo".
        spouseResultMap.put("spouseInfo", spouseInfo);
        // The status is 200 whether the remote call succeeded or fell back to the default record.
        return new ResponseEntity<>(spouseResultMap, HttpStatus.OK);
    }

}
