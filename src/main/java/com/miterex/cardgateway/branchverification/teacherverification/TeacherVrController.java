/*
 * Relays teacher verification records between the browser and a card service. Both handlers read
 * the logged-in UserPrincipal from Spring Security's context and send its id in a "user-id" header
 * built by JsonHandler. They call the service through RestTemplate at a configured base URL.
 * Saving stamps audit fields on the incoming DTO before posting it as JSON, and viewing fetches a
 * record by customer id. Each handler puts the returned DTO under "teacherVrInfo" and answers with
 * status 200.
 */
package com.miterex.cardgateway.branchverification.teacherverification;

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
@RequestMapping("/card/branch-verification/teacher-verification")
public class TeacherVrController {

    /**
     * Injected from configuration; each entry point appends its path to this base.
     */
    @Value("${lms.services.module.card.api.base-url}")
    private String CARD_BASE_URL;
    @Autowired
    private JsonHandler handler;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveTeacherVrInfo(Model model, @RequestBody TeacherVrDto teacherVrDto, HttpServletRequest request) throws IOException {

        // The cast assumes the authentication's principal is a UserPrincipal, otherwise a
        // ClassCastException is thrown.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/teacher/save"
                + "?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule()
                + "&system_ip=" + request.getRemoteAddr();

        // A non-null tvId is treated as an update and gets only modifier stamps, while a null tvId
        // is treated as a new record and gets creator stamps.
        if (teacherVrDto.getTvId() != null) {
            teacherVrDto.setModifiedBy(String.valueOf(user.getId()));
            teacherVrDto.setModifiedDate(new Date());
        } else {
            teacherVrDto.setCreatedBy(String.valueOf(user.getId()));
            teacherVrDto.setCreatedDate(new Date());

        }

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(teacherVrDto), header);
        // The service's response body, not the request DTO, is what the caller receives.
        TeacherVrDto teacherVr = this.template.exchange(entryPoint, HttpMethod.POST, req,
                TeacherVrDto.class).getBody();

        resultMap.put("teacherVrInfo", teacherVr);
        // The message is fixed and added whenever the exchange returns.
        resultMap.put("successMsg", "teacherVr Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
    @GetMapping(value = "/view")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "cid",required = true) String cid) throws IOException {

        Map<String, Object> resultMap = new HashMap<>();
        // {cid} is a URI template variable, expanded and encoded from the map passed to exchange
        // below.
        String entryPoint = CARD_BASE_URL + "/api/card/borrower/varification/teacher/viewbycustid?id={cid}";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The GET sends only headers, with no body.
        HttpEntity<String> req = new HttpEntity<>(header);

        TeacherVrDto info = this.template.exchange(entryPoint, HttpMethod.GET, req,
                TeacherVrDto.class, Collections.singletonMap("cid", cid)).getBody();

        // If the service returns an empty body, this key maps to null.
        resultMap.put("teacherVrInfo", info);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
