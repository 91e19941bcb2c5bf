/*
 * Forwards standing-instruction saves and lookups to the card service and wraps each reply in a
 * map with a fixed success message. The current UserPrincipal comes from the security context, and
 * its id is sent in a "user-id" header built by JsonHandler.setHeader. On save, the DTO gets audit
 * stamps, is turned into a JSON string by JsonHandler.convertToJSON and is posted with user name,
 * module and client address in the query. Nothing is kept between calls apart from the injected
 * base URL and RestTemplate.
 */
package com.miterex.cardgateway.otherInformation.standingInstruction;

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
@RequestMapping("/card/info/standingInstruction")
public class StandingInstructionController {

    /**
     * Card service base address from configuration; both outbound URLs start with it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private JsonHandler handler;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> save(@RequestBody StandingInstructionDto standingInstructionDto, HttpServletRequest request) {

        // Requires an authenticated UserPrincipal; any other principal makes the cast throw before
        // the remote call.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Map<String, Object> resultMap = new HashMap<>();

        // Identifies the acting user, module and client address to the card service for its own
        // records.
        String entryPoint = CARD_BASE_URL + "/api/card/standingInstruction/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // An existing id means update, so only modifiedBy/modifiedDate are set; a null id means
        // create, so only createdBy/createdDate are set.
        if (standingInstructionDto.getStandingInstructionId() != null) {
            standingInstructionDto.setModifiedBy(String.valueOf(user.getId()));
            standingInstructionDto.setModifiedDate(new Date());
        } else {
            standingInstructionDto.setCreatedBy(String.valueOf(user.getId()));
            standingInstructionDto.setCreatedDate(new Date());
        }

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is already a JSON string, so it is sent as text rather than mapped from the DTO
        // by RestTemplate.
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(standingInstructionDto), header);
        // Blocks on the card service; under default RestTemplate error handling an error status
        // throws here, so the success message below is never paired with a failed save.
        StandingInstructionDto standingInstructionRes = template.exchange(entryPoint, HttpMethod.POST, req, StandingInstructionDto.class).getBody();

        // Holds the single returned DTO, or null if the service sent no body.
        resultMap.put("standingInstructionList", standingInstructionRes);
        resultMap.put("successMsg", "Standing Instruction Successfully Saved.");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }


    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(@RequestParam(value = "customerId", required = true) Long customerId) {

        // RestTemplate fills {customerId} from the map passed to exchange, encoding it, and sends
        // it as the service's id parameter.
        final String endPoint = CARD_BASE_URL + "/api/card/standingInstruction/view?id={customerId}";

        Map<String, Object> parentResultmap = new HashMap<>();
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // Carries only the header, since a GET sends no body.
        HttpEntity<String> req = new HttpEntity<>(header);
        StandingInstructionDto standingInstruction = template.exchange(endPoint, HttpMethod.GET, req, StandingInstructionDto.class, Collections.singletonMap("customerId", customerId)).getBody();
        parentResultmap.put("standingInstructionList", standingInstruction);
        parentResultmap.put("successMsg", "Data Gotten");

        return new ResponseEntity<>(parentResultmap, HttpStatus.OK);
    }

}
