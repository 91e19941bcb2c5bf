/*
 * Relays personal-information label settings between the browser and the corporate API. The GET
 * create handler fetches the current record from the list endpoint and renders it into a
 * server-side view. The save handler forwards the posted JSON to the save endpoint with a user-id
 * header from the logged-in principal, then returns the API's reply with a success message. No
 * state is kept between requests beyond the injected collaborators.
 */
package com.miterex.corporate.lebelnamesettings.personalinfo;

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
@RequestMapping("corporte/label/personal")
public class PesonalInfoLabelController {
    /**
     * Endpoint paths are appended starting with a slash, so this base URL should be configured
     * without a trailing slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create(Model model){
        String endPoint = CORPORATE_BASE_URL+"/api/corporate/label/pesonalinfo/list";
        // The list endpoint's reply is bound to a single object rather than a collection.
        PersonalInformationLabel personal = template.exchange(endPoint, HttpMethod.GET, null, PersonalInformationLabel.class).getBody();
        model.addAttribute("personal",personal);
        return "corporate/contents/lebelnamesettings/personalinfo/personal";
    }

    @PostMapping(value = "/save",consumes = "application/json")
    public ResponseEntity<Map<String,Object>> savepersonalinfo(@RequestBody PersonalInformationLabel personalInformationLabel){
        Map<String,Object> resultMap = new HashMap<>();
         String entryPoint = CORPORATE_BASE_URL+"/api/corporate/label/pesonalinfo/save";

        // Requires an authenticated request whose principal is a UserPrincipal; an anonymous
        // principal fails this cast.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // The id travels as a header so the API can attribute the save to the current user.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));

        // The body is serialised to a JSON string by JsonHandler and sent with the custom headers,
        // instead of letting RestTemplate convert the object.
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(personalInformationLabel),header);
        PersonalInformationLabel personal = template.exchange(entryPoint, HttpMethod.POST, req, PersonalInformationLabel.class).getBody();

        resultMap.put("personal",personal);
        // This message is added whenever exchange returns, whatever the body holds, including a
        // null body.
        resultMap.put("successMsg", "Personal Info  label Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);
    }
}
