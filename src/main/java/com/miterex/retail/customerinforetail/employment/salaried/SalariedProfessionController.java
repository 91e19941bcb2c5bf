/*
 * Proxies salaried-employment records between the browser and a remote retail API, adding audit
 * fields from the logged-in user. A save stamps the DTO, posts it as JSON with a user-id header,
 * and returns the remote's saved copy. A view forwards an id with a GET. Both endpoints wrap the
 * remote body under the same "salariedprofession" key.
 */
package com.miterex.retail.customerinforetail.employment.salaried;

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
@RequestMapping(value = "/retail/customer-info/salaried")
public class SalariedProfessionController {

    /**
     * Root of the remote retail service; both endpoints append their own API path to it.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save", consumes = "application/json")
    public ResponseEntity<Map<String, Object>> saveSalariedInfo(@RequestBody SalariedProfessionDto salariedProfessionDto,
                                                                HttpServletRequest request) {
        Map<String, Object> resultMap = new HashMap<>();
        // Assumes the authenticated principal is a UserPrincipal; any other principal type makes
        // this cast throw.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Username, module and client IP are appended directly to the query string, while view
        // expands its id from a URI variables map.
        String entryPoint = RETAIL_BASE_URL + "/api/retail/borrower/salaried/save?userName=" + user.getUsername()
                + "&moduleName=" + user.getModule() + "&system_ip=" + request.getRemoteAddr();

        // A non-null id means an existing record, so only the modified pair is set. Otherwise only
        // the created pair is set, so a call never touches both.
        if (salariedProfessionDto.getId() != null) {
            salariedProfessionDto.setModifiedBy(String.valueOf(user.getId()));
            salariedProfessionDto.setModifiedDate(new Date());
        } else {
            salariedProfessionDto.setCreatedBy(Long.toString(user.getId()));
            salariedProfessionDto.setCreatedDate(new Date());
        }
        // The user id goes both into the audit field above and into a "user-id" request header.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(salariedProfessionDto), header);

       // The remote's response body, not the submitted DTO, is what gets returned to the caller.
       SalariedProfessionDto salaried = template
                .exchange(entryPoint, HttpMethod.POST, req, SalariedProfessionDto.class).getBody();
        // Same key as the view endpoint, so a client can read both responses the same way.
        resultMap.put("salariedprofession", salaried);
        resultMap.put("successMsg", "Salaried Profession info Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }

    @GetMapping(value = "/view")
    public ResponseEntity<Map<String, Object>> view(Model model, @RequestParam(value = "id", required = true) String id) throws IOException {
        // the id is expanded from the uri variables map so that it gets encoded
        final String endPoint = RETAIL_BASE_URL + "/api/retail/borrower/salaried/view?id={id}";
        // A null request entity means no headers are sent, unlike save, which adds the user-id
        // header.
        SalariedProfessionDto salaried = template.exchange(endPoint, HttpMethod.GET, null, SalariedProfessionDto.class, Collections.singletonMap("id", id)).getBody();
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("salariedprofession", salaried);
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
