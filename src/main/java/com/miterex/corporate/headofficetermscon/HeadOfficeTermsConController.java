/*
 * Passes head-office terms requests from this service on to the corporate module over HTTP. Saving
 * builds a new record from the details and cid parameters, stamps it with the authenticated user's
 * id and the current time, posts it as JSON with a user-id header, and returns the module's reply.
 * Reading sends the corporate id as a query parameter and returns the module's record unchanged.
 * Both methods share the injected RestTemplate and the configured base URL, and neither catches
 * exceptions, so failures reach Spring's own error handling.
 */
package com.miterex.corporate.headofficetermscon;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/headoffice/terms-condition")
public class HeadOfficeTermsConController {

    /**
     * Base address of the corporate module; save appends its path by plain string concatenation,
     * so a trailing slash in the property gives a double slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public HeadOfficeTermsCon save(@RequestParam("details") String details, @RequestParam("cid") String cid) {
        HeadOfficeTermsCon headOfficeTermsCon = new HeadOfficeTermsCon();
        GeneralInfo generalInfo = new GeneralInfo();
        // Integer.parseInt throws NumberFormatException for a cid such as "12a", a blank one or
        // one beyond the int range, so the request fails before any remote call.
        generalInfo.setCorporateId(Integer.parseInt(cid));
        headOfficeTermsCon.setGeneralInfo(generalInfo);
        headOfficeTermsCon.setDetails(details);
        String endpoint = CORPORATE_BASE_URL + "/api/head_office/terms-con/save";
        // getPrincipal throws NullPointerException when the context holds no authentication, and
        // the cast throws ClassCastException if the principal is not a UserPrincipal.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        if (headOfficeTermsCon.getHeadofficetermsID() != null) {
            headOfficeTermsCon.setModifiedBy(String.valueOf(user.getId()));
            headOfficeTermsCon.setModifiedDate(new Date());
            headOfficeTermsCon.setCreatedBy(String.valueOf(user.getId()));
            headOfficeTermsCon.setCreatedDate(new Date());
        } else {
            headOfficeTermsCon.setCreatedBy(String.valueOf(user.getId()));
            headOfficeTermsCon.setCreatedDate(new Date());
        }
        var header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        var req = new HttpEntity<>(JsonHandler.convertToJSON(headOfficeTermsCon), header);
        // The reply is mapped back to HeadOfficeTermsCon; an empty reply body makes getBody return
        // null, which goes back to the client as is.
        var result = template.exchange(endpoint, HttpMethod.POST, req, HeadOfficeTermsCon.class).getBody();
        return result;

    }

    @GetMapping("/get")
    public HeadOfficeTermsCon getHeadOfficeTerms(@RequestParam("cid") String cid) {
        // cid is passed unparsed as a query parameter, and encode() percent-escapes it, so "a b"
        // is sent as cid=a%20b.
        var endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                .path("/api/head_office/terms-con/list")
                .queryParam("cid", cid)
                .build()
                .encode()
                .toUri();
        // A null request entity sends no extra headers, so unlike save this call carries no
        // user-id header.
        var result = template.exchange(endpoint, HttpMethod.GET, null, HeadOfficeTermsCon.class).getBody();
        return result;
    }


}
