/*
 * Relays "other terms and conditions" data to the corporate service in three ways: list all
 * entries, fetch one wrapper of entries by id, and save a wrapper. save stamps created fields with
 * the current user and sends the wrapper as a JSON string through jsonHandler. get normalises its
 * result so a successful call never returns a null childList. Failures are printed, and each
 * method falls back to null, an empty wrapper or false.
 */
package com.miterex.corporate.corOtherTermCondi;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/corporate/other/term/conditions")
public class CorOtherTermCondiController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public List<CorOtherTermCondiDto> listOf() {
        String endpoint = CORPORATE_BASE_URL + "/api/other/term/conditions/list";
        // Stays null when the call fails, so callers get null, not an empty list.
        List<CorOtherTermCondiDto> termConditions = null;
        try {
            termConditions = template.exchange(endpoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<CorOtherTermCondiDto>>(){}).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return termConditions;
    }

    @GetMapping("/get")
    public CorOtherTermCondiWrapper get(@RequestParam("cid") String cid) {
        try {
            // The id is added as a segment after /list, giving for cid 3 the base URL plus
            // /api/other/term/conditions/list/3.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/other/term/conditions/list")
                    .pathSegment(cid).build().encode().toUri();
            CorOtherTermCondiWrapper result = template.exchange(endpoint, HttpMethod.GET, null, CorOtherTermCondiWrapper.class).getBody();
            // An empty body becomes a new wrapper and a missing childList becomes an empty list,
            // so callers can iterate children without null checks.
            if(result == null){ result = new CorOtherTermCondiWrapper(); }
            if(result.getChildList() == null){ result.setChildList(new ArrayList<>()); }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the fresh wrapper's childList is left null, unlike the success path.
        return new CorOtherTermCondiWrapper();
    }


    @PostMapping("/save")
    public boolean save(@RequestBody CorOtherTermCondiWrapper entityWrapper) {
        // This lookup is outside the try, so a missing authentication or a non-UserPrincipal
        // principal throws to the caller instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        String endpoint = CORPORATE_BASE_URL + "/api/other/term/conditions/save";
        try {
            // Created fields are stamped on every save whether or not id is set; modified fields
            // are not touched.
            entityWrapper.setCreatedBy(String.valueOf(user.getId()));
            entityWrapper.setCreatedDate(new Date());

            // Headers come from jsonHandler using the single user-id entry, and the body is the
            // string from jsonHandler.convertToJSON.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(entityWrapper), header);
            // Auto-unboxing a null Boolean body throws, and the catch turns that into false.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
