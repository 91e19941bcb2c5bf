/*
 * Forwards guarantor save, remove and list requests from the logged-in user to the card service's
 * REST API, and wraps each reply in a map with a success message. Each handler takes the
 * UserPrincipal from the Spring Security context, builds the remote URL on the configured card
 * base URL, and calls it through the shared RestTemplate. Save and list send a user-id header
 * built by JsonHandler, and save also sends the DTO as JSON. The controller keeps no state of its
 * own beyond its injected beans.
 */
package com.miterex.cardgateway.gurantorInformation;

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
@RequestMapping("/card/gurantor-info")
public class GurantorInfoController {

    /**
     * Base URL of the card service, read from configuration; every remote URL in this controller
     * starts with it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Stamps the DTO with audit fields from the current user before posting it. The user name,
     * module and the caller's remote address go along as query parameters.
     */
    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> saveGurantorInfo(@RequestBody GurantorInfoDto gurantorInfoDto,
                                                                HttpServletRequest request) {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/gurantor/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();
        // A non-null guarantorId counts as an update. For example, an id of 7 gets only modifiedBy
        // and modifiedDate set, while a null id gets only createdBy and createdDate. The other
        // pair is sent as the client gave it.
        if (gurantorInfoDto.getGuarantorId() != null) {
            gurantorInfoDto.setModifiedBy(String.valueOf(user.getId()));
            gurantorInfoDto.setModifiedDate(new Date());
        } else {
            gurantorInfoDto.setCreatedBy(String.valueOf(user.getId()));
            gurantorInfoDto.setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(gurantorInfoDto), header);
        // The card service's reply body is mapped to GurantorInfoDto and returned to the client
        // under "gurantorInfo".
        GurantorInfoDto gurantorInfo = template.exchange(entryPoint, HttpMethod.POST, req, GurantorInfoDto.class).getBody();
        resultMap.put("gurantorInfo", gurantorInfo);
        resultMap.put("successMsg", "Guarantor-Info info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/remove")
    public ResponseEntity<Map<String, Object>> remove(@RequestParam(value = "gurantorId", required = true) String gurantorId, HttpServletRequest request) {

        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // gurantorId is a URI template variable that RestTemplate fills and encodes from the map
        // passed to exchange. The other values are joined into the string directly.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/gurantor/remove?gurantorId={gurantorId}" + "&userName=" + user.getUsername() + "&userId=" + user.getId() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The whole ResponseEntity, with status, headers and String body, is what ends up under
        // "obj" in the result map.
        ResponseEntity<String> obj = this.template.exchange(
                entryPoint, HttpMethod.GET, null, String.class, Collections.singletonMap("gurantorId", gurantorId));
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("successMsg", "Successful!");
        resultMap.put("obj", obj);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping("/list")
    public ResponseEntity<Map<String, Object>> list(@RequestParam(value = "cardId", required = true) String cardId) {

        // cardId is filled in as a URI template variable from the map given to exchange.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/gurantor/list?cardId={cardId}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The anonymous ParameterizedTypeReference keeps the generic type List<GurantorInfoDto>,
        // so the JSON array is converted to DTOs rather than untyped maps.
        List<GurantorInfoDto> gurantorInfoList = this.template.exchange(
                entryPoint, HttpMethod.GET, req, new ParameterizedTypeReference<List<GurantorInfoDto>>() {
                }, Collections.singletonMap("cardId", cardId)).getBody();

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("gurantorInfoList", gurantorInfoList);
        resultMap.put("successMsg", "GurantorInfo List Successfully received!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
