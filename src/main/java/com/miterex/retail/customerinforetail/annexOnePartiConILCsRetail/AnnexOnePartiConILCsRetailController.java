/*
 * Passes reads and writes of the concerned ILCs annex to a remote retail service over HTTP through
 * the shared RestTemplate. A read fetches the parent DTO by customer id and fills in defaults for
 * a missing body or list. A write stamps the signed-in user as creator, sends the DTO as JSON with
 * a user-id header and returns the service's boolean reply.
 */
package com.miterex.retail.customerinforetail.annexOnePartiConILCsRetail;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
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
@RequestMapping("/consumer/annexure/one/particular/concerned/ilcs")
public class AnnexOnePartiConILCsRetailController {
    /**
     * Both endpoints append their paths to this configured root URL.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public AnnexOnePartiConILCsRetailDto get(@RequestParam("cid") String cid) {
        try {
            // For example, cid 42 gives the base URL followed by
            // /api/consumer/annexure/one/particular/concerned/ilcs/42.
            String endpoint = RETAIL_BASE_URL + "/api/consumer/annexure/one/particular/concerned/ilcs/" + cid;
            AnnexOnePartiConILCsRetailDto result = template.exchange(endpoint, HttpMethod.GET,
                    null, AnnexOnePartiConILCsRetailDto.class).getBody();
            // An empty response body becomes a fresh DTO, so the list check below has an object to
            // work on.
            if (result == null) {
                result = new AnnexOnePartiConILCsRetailDto();
            }
            // A null list becomes an empty one here, but the catch path returns a DTO whose list
            // is left unset.
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new AnnexOnePartiConILCsRetailDto();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody AnnexOnePartiConILCsRetailDto annexOnePartiConILCsRetail) {
        String endpoint = RETAIL_BASE_URL + "/api/consumer/annexure/one/particular/concerned/ilcs/save";
        // Read outside the try, so missing authentication or another principal type throws to the
        // caller instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            // Overwrites any creator values the client sent.
            annexOnePartiConILCsRetail.setCreatedBy(String.valueOf(user.getId()));
            annexOnePartiConILCsRetail.setCreatedDate(new Date());
            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",
                    String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(annexOnePartiConILCsRetail), header);
            // Unboxing throws if the service returns no body, and the catch turns that into false.
            boolean result =  template.exchange(endpoint, HttpMethod.POST, req,
                    Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
