/*
 * Forwards remark saves and lookups to the corporate service over HTTP. save stamps the caller's
 * id and the current time onto the remark. It posts the result as the string from
 * JsonHandler.convertToJSON with a user-id header and returns the service's boolean reply. view
 * passes the id through as a query parameter and returns the remark the service sends back. Both
 * methods build their URLs from one configured base URL and call through the same injected
 * RestTemplate.
 */
package com.miterex.corporate.troutstandingentity.troutremarks;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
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
@RequestMapping("/corporate/troutRemarks")
public class TroutRemarksController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public boolean save(@RequestBody TroutRemarks obj) {

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/troutRemarks/save";

        // If the security context holds no authentication, this lookup throws and the request
        // fails before anything is sent.
        UserPrincipal user =
                (UserPrincipal)
                        SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        obj.setCreatedBy(String.valueOf(user.getId()));
        obj.setCreatedDate(new Date());
        // The same id written into createdBy is also sent as the user-id header.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(obj), header);
        // If the service replies with no body, the null Boolean is unboxed into the primitive
        // return value, which throws.
        return template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
    }
    @GetMapping("/view")
    public TroutRemarks view(@RequestParam(value = "id", required = true) String id) throws IOException {
        String endPoint = CORPORATE_BASE_URL + "/api/corporate/troutRemarks/view?id={id}";
        // The id fills the {id} placeholder from the map, so RestTemplate encodes it instead of
        // pasting it in raw; a reply with no body returns null.
        return template.exchange(endPoint, HttpMethod.GET, null, TroutRemarks.class, Collections.singletonMap("id", id)).getBody();
    }
}
