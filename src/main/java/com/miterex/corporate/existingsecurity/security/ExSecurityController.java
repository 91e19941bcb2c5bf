/*
 * Relays existing-security records to and from the corporate service. save stamps every ExSecurity
 * in the posted wrapper with the current user and time, sends the whole wrapper as JSON, and
 * returns the service's boolean answer. list fetches the securities for a gid and returns the
 * empty list it starts with when the call throws.
 */
package com.miterex.corporate.existingsecurity.security;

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
@RequestMapping(value = "/ex/security")
public class ExSecurityController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public boolean save(@RequestBody SecurityWrapper securityWrapper) {

        String endPoint = CORPORATE_BASE_URL + "/api/ex/security/save";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Each item is stamped in place, so the JSON built below already carries the creator id
        // and date.
        for (int i = 0; i < securityWrapper.getEx_security_list().size(); i++) {
            securityWrapper.getEx_security_list().get(i).setCreatedBy(String.valueOf(user.getId()));
            securityWrapper.getEx_security_list().get(i).setCreatedDate(new Date());
        }
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(securityWrapper), header);
        // The service's Boolean reply is unboxed and returned as is.
        boolean result = template.exchange(endPoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    @GetMapping(value = "/list")
    public List<ExSecurity> list(@RequestParam(value = "gid") String gid) {
        // RestTemplate fills the {gid} placeholder from the map passed to exchange.
        String endPoint = CORPORATE_BASE_URL + "/api/ex/security/list?gid={gid}";
        List<ExSecurity> exSecurities = new ArrayList<>();
        try {
            // Unlike save, this request passes null as the entity, so no user-id header goes out.
            exSecurities = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<ExSecurity>>() {
                    },
                    Collections.singletonMap("gid", gid)).getBody();
        } catch (Exception e) {
            // A failure such as a network error or an unreadable response is printed and
            // swallowed, and the caller then gets the empty list created above.
            e.printStackTrace();
        }
        return exSecurities;
    }
}
