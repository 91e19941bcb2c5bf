/*
 * Relays batched office/factory updates and per-company listings between clients and the corporate
 * service. Saving stamps every OfficeFactoryUpdate in the wrapper's list with the current user's
 * id and a creation time. It then posts only that list, not the wrapper, as JSON with a user-id
 * header and returns the remote boolean. Listing maps the incoming gid parameter onto the remote
 * cid parameter and returns an empty list when the call throws.
 */
package com.miterex.corporate.officefactory.officefactoryUpdate;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/corporate/officeFactoryUpdate")
public class OfficeFactoryUpController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public boolean saveOfc(@RequestBody OfficeFactoryUpWrapper officeFactoryUpWrapper) {
        UserPrincipal user = (UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Each element gets its own new Date, so timestamps within one batch can differ slightly;
        // an empty list skips the loop and still posts an empty JSON array.
        for (int i = 0; i < officeFactoryUpWrapper.getOffice_name().size(); i++) {
            officeFactoryUpWrapper.getOffice_name().get(i).setCreatedBy(String.valueOf(user.getId()));
            officeFactoryUpWrapper.getOffice_name().get(i).setCreatedDate(new Date());
        }
        String entryPoint = CORPORATE_URL+"/api/corporate/officeFactoryUpdate/save";
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The remote endpoint receives a bare JSON array of updates rather than an object with an
        // office_name property.
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(officeFactoryUpWrapper.getOffice_name()), header);
        boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    @GetMapping("/list")
    public List<OfficeFactoryUpdate> list(@RequestParam("gid") String gid) {
        // The caller's gid is sent as cid, so a request with gid=7 becomes a call to list?cid=7.
        String endPoint = CORPORATE_URL+"/api/corporate/officeFactoryUpdate/list?cid={cid}";
        List<OfficeFactoryUpdate> officeFactoryUpdates = new ArrayList<>();
        try {
             officeFactoryUpdates = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<OfficeFactoryUpdate>>() {}, Collections.singletonMap("cid", gid)).getBody();
        }catch (Exception e) {
            // With RestTemplate's default error handling, any failure, including a 4xx or 5xx
            // status, is printed and swallowed, and the empty list from above is returned; a
            // successful response with no body returns null instead.
            e.printStackTrace();
        }
        return officeFactoryUpdates;
    }
}
