/*
 * Forwards a customer's card-home record to the card service. Save stamps audit fields from the
 * logged-in user and POSTs the DTO as JSON, and view fetches one record by id. Both handlers read
 * the UserPrincipal from the security context and send its id in a user-id header. The results
 * come back inside a map with a fixed message and status 200.
 */
package com.miterex.cardgateway.customerinfo.crcarddetails;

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
@RequestMapping("/card/customer-info/cr-card-home")
public class CrCardHomeController {

    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> saveCrCardHomeInfo(@RequestBody CrCardHomeDto crCardHomeDto, HttpServletRequest request){

        Map<String, Object> resultMap = new HashMap<>();

        // The cast throws ClassCastException if the authenticated principal is not a
        // UserPrincipal.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // A non-null crCardHomeId means the record already exists, so only modifiedBy and
        // modifiedDate are set; a null id sets createdBy and createdDate. This stamping happens
        // before serialization, so the service receives these values.
        if (crCardHomeDto.getCrCardHomeId() != null) {
            crCardHomeDto.setModifiedBy(String.valueOf(user.getId()));
            crCardHomeDto.setModifiedDate(new Date());
        } else {
            crCardHomeDto.setCreatedBy(String.valueOf(user.getId()));
            crCardHomeDto.setCreatedDate(new Date());
        }

        // The username, module and remote address go as query parameters; the user id goes in the
        // header built next.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/credit-card-home/save?userName=" + user.getUsername() + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(crCardHomeDto), header);
        // The service's reply is read into a new CrCardHomeDto, and that object, not the incoming
        // one, is returned to the caller.
        CrCardHomeDto savedCrCardHomeDto = template.exchange(entryPoint, HttpMethod.POST, req, CrCardHomeDto.class).getBody();

        resultMap.put("crCardHomeInfo", savedCrCardHomeDto);
        resultMap.put("message", "crCardHomeInfo Info info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping(value = "/view")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "id", required = true) String id) throws IOException {

        String endPoint = CARD_BASE_URL + "/api/card/borrower/credit-card-home/view?id={id}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(header);
        // The id fills the {id} URI variable from the singleton map, so it is encoded rather than
        // concatenated. The reply is read as one CrCardHomeDto, which is null when the body is
        // empty.
        CrCardHomeDto crdCardInfo = template.exchange(endPoint, HttpMethod.GET, req, CrCardHomeDto.class, Collections.singletonMap("id", id)).getBody();

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("crdCardInfo", crdCardInfo);
        resultMap.put("successMsg", "Employment Info viewed!");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
