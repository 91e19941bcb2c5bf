/*
 * Forwards employment-info save and view requests from this web layer to the card service's REST
 * API on behalf of the logged-in user. Both handlers take the UserPrincipal from the Spring
 * Security context, send its id in a "user-id" header built by JsonHandler, and call the remote
 * endpoint through the shared RestTemplate. Each then wraps the returned EmploymentInfoDto in a
 * map with a message. Save also stamps audit fields before posting, while view passes the
 * requested id as a URI variable.
 */
package com.miterex.cardgateway.customerinfo.employment.employmentinfo;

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
@RequestMapping("/card/customer-info/employment-info")
public class EmploymentInfoController {

    /**
     * Base URL of the card API, injected from configuration; each handler appends its endpoint
     * path to it.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save", consumes = {"application/json"})
    public ResponseEntity<Map<String, Object>> saveEmploymentInfo(
            @RequestBody EmploymentInfoDto employmentInfoDto,
            HttpServletRequest request
    ) {

        String reqIP = request.getRemoteAddr();
        Map<String, Object> resultMap = new HashMap<>();

        // The cast requires the authentication principal to be a UserPrincipal, or a
        // ClassCastException is thrown.
        UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());

        // The query string carries the caller's username, module and the request's remote address.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/info/employment/save" + "?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule() + "&system_ip=" + reqIP;

        // A non-null empInfoId is treated as an update, so only the modified fields are stamped; a
        // null id gets the created fields instead, both using the user's numeric id as a string.
        if (employmentInfoDto.getEmpInfoId() != null) {
            employmentInfoDto.setModifiedBy(String.valueOf(user.getId()));
            employmentInfoDto.setModifiedDate(new Date());
        } else {
            employmentInfoDto.setCreatedBy(String.valueOf(user.getId()));
            employmentInfoDto.setCreatedDate(new Date());
        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(employmentInfoDto), header);
        // The DTO is sent as JSON text, and the response body is read back into an
        // EmploymentInfoDto.
        EmploymentInfoDto employmentInfo = template
                .exchange(entryPoint, HttpMethod.POST, req, EmploymentInfoDto.class)
                .getBody();

        resultMap.put("employmentInfo", employmentInfo);
        resultMap.put("successMsg", "Employment Info info Successfully Saved.");

        // Returns 200 with whatever body the card service returned, plus a fixed success message.
        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }

    @GetMapping("/view")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "id", required = true)
            String id) throws IOException {

        // RestTemplate fills {id} from the map passed to exchange, so id "42" gives
        // ".../view?id=42".
        String endPoint = CARD_BASE_URL + "/api/card/borrower/info/employment/view" + "?id={id}";
        UserPrincipal user = ((UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal());

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The GET request carries only the headers and has no body.
        HttpEntity<String> req = new HttpEntity<>(header);
        EmploymentInfoDto employmentInfo = template.exchange(endPoint, HttpMethod.GET, req, EmploymentInfoDto.class,
                Collections.singletonMap("id", id)).getBody();

        // Uses the same "employmentInfo" and "successMsg" keys as the save response.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("employmentInfo", employmentInfo);
        resultMap.put("successMsg", "Employment Info viewed!");

        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

}
