/*
 * Exposes save and fetch endpoints that relay guarantor data to the corporate service over REST
 * and return its reply unchanged. Save stamps creator or modifier audit fields on every record and
 * child from the signed-in user, then posts the wrapper as JSON with a user-id header. Fetch puts
 * the corporate id into the remote path and issues a GET.
 */
package com.miterex.corporate.guarantorInformation;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping(value = "/guarantor/information")
public class GuarantorInformationController {
    /**
     * Base address of the corporate service, read from configuration; both endpoints build their
     * remote URLs from it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public GuarantorInformationWrapper save(@RequestBody GuarantorInformationWrapper req) {
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/guarantor/information/save";
            // The principal must be a UserPrincipal; its id becomes both the audit user and the
            // user-id header.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            for (GuarantorInformation dto : req.getGuarantorInformations()) {
                // A null id marks a new record, so creation fields are set; otherwise modification
                // fields are. Children follow their parent's branch, not their own id, and both
                // the record list and every child list must be non-null or the loop throws.
                if (dto.getId() == null) {
                    dto.setCreatedDate(new Date());
                    dto.setCreatedBy(String.valueOf(user.getId()));
                    for (GuarantorInformationChild child : dto.getChildList()) {
                        child.setCreatedDate(new Date());
                        child.setCreatedBy(String.valueOf(user.getId()));
                    }
                } else {
                    dto.setModifiedBy(String.valueOf(user.getId()));
                    dto.setModifiedDate(new Date());
                    for (GuarantorInformationChild child : dto.getChildList()) {
                        child.setModifiedDate(new Date());
                        child.setModifiedBy(String.valueOf(user.getId()));
                    }
                }
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> requestEntity = new HttpEntity<>(jsonHandler.convertToJSON(req), header);
            return template.exchange(endPoint, HttpMethod.POST, requestEntity, GuarantorInformationWrapper.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @GetMapping(value = "/get")
    public GuarantorInformationWrapper get(@RequestParam("cid") String cid) {
        try {
            // pathSegment encodes cid as one segment, so cid 42 yields the base URL followed by
            // /api/guarantor/information/42.
            URI endPoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                    .path("/api/guarantor/information")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();
            return template.exchange(endPoint, HttpMethod.GET, null, GuarantorInformationWrapper.class).getBody();
        } catch (Exception e) {
            // Unlike save, fetch failures are swallowed and null is returned.
            e.printStackTrace();
            return null;
        }
    }
}
