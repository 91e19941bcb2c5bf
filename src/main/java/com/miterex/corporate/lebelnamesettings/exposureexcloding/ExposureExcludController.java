/*
 * Relays exposure settings between a web page and a remote corporate service over HTTP. The create
 * handler fetches one record from the service's list endpoint and hands it to a view template. The
 * save handler takes the posted JSON record, converts it back to JSON text, attaches the logged-in
 * user's id as a header, posts it to the service and returns the record the service sends back,
 * together with a success message. Both handlers build their URLs from the same configured base
 * URL and use the shared injected RestTemplate.
 */
package com.miterex.corporate.lebelnamesettings.exposureexcloding;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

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
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("corporte/label/exposure")
public class ExposureExcludController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(Model model) {
        String endPoint = CORPORATE_BASE_URL+"/api/corporate/label/exposure/list";
        // The list endpoint's reply is mapped to one ExposureExclud, not a collection, so the view
        // receives a single record under the exposureExclud attribute.
        ExposureExclud exposureExclud = template.exchange(endPoint, HttpMethod.GET, null, ExposureExclud.class).getBody();
        model.addAttribute("exposureExclud", exposureExclud);
        return "corporate/contents/lebelnamesettings/exposureexlode/exposure";
    }

    @PostMapping(value = "/save", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Map<String, Object>> savealliedconcern(@RequestBody ExposureExclud exposureExclud) {
        Map<String, Object> resultMap = new HashMap<>();
        String entryPoint = CORPORATE_BASE_URL+"/api/corporate/label/exposure/save";
        // Requires an authenticated request whose principal is a UserPrincipal, since the
        // principal is cast directly.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The user id travels in a user-id header beside the JSON body, not inside the record
        // itself.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the JSON text produced by JsonHandler rather than the object, so
        // RestTemplate sends that string as given.
        HttpEntity<String> req = new HttpEntity(jsonHandler.convertToJSON(exposureExclud), header);
        ExposureExclud exclud = template.exchange(entryPoint, HttpMethod.POST, req, ExposureExclud.class).getBody();
        resultMap.put("exposureExclud", exclud);
        // The message is fixed and is added whatever the service returned, even when the reply has
        // no body.
        resultMap.put("successMsg", "Exposure exolde label Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
