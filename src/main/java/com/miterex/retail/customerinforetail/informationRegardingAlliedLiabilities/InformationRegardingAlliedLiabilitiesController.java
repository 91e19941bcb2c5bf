/*
 * Passes allied-liability reads and saves through to the retail service at the configured base
 * URL, using the shared RestTemplate and JsonHandler. get puts the customer id into the request
 * path and fills gaps in the reply, so a successful call returns a DTO with a non-null child list.
 * save stamps the signed-in user and the current time as creator, sends the DTO as JSON with a
 * user-id header, and returns the remote boolean. Both methods print and swallow exceptions,
 * returning an empty DTO or false.
 */
package com.miterex.retail.customerinforetail.informationRegardingAlliedLiabilities;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/informationRegardingAlliedLiabilities")
public class InformationRegardingAlliedLiabilitiesController {
    /**
     * Both endpoints are built by appending a fixed path to this configured base address.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;


    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public InformationRegardingAlliedLiabilitiesDto get(@RequestParam("cid") String cid) {
        try {
            // A lone dot or double dot is rejected before the URL is built, because as a path
            // segment it would be read as the current or parent directory.
            if (".".equals(cid) || "..".equals(cid)) {
                throw new IllegalArgumentException("Invalid cid");
            }
            // cid is added as its own encoded segment, so a slash or space is escaped rather than
            // changing the path; for example, "12/3" is sent as "12%2F3".
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL + "/api/retail/informationRegardingAlliedLiabilitiessss")
                    .pathSegment(cid).build().encode().toUri();
            InformationRegardingAlliedLiabilitiesDto result;
            // The null entity sends no body and no extra headers. getBody can be null when the
            // reply is empty.
            result = template.exchange(endpoint, HttpMethod.GET, null, InformationRegardingAlliedLiabilitiesDto.class).getBody();
            // An empty reply becomes a fresh DTO, and a missing child list becomes an empty list,
            // so callers can iterate without null checks.
            if (result == null) {
                result = new InformationRegardingAlliedLiabilitiesDto();
            }
            if (result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new InformationRegardingAlliedLiabilitiesDto();
    }

    @PostMapping("/save")
    public boolean save(@RequestBody InformationRegardingAlliedLiabilitiesDto informationRegardingAlliedLiabilities) {
        String endpoint = RETAIL_BASE_URL + "/api/retail/informationRegardingAlliedLiabilitiessss/save";
        // This line is outside the try, so an error reading the principal propagates instead of
        // returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        boolean result;
        try {
            // Any creator or date supplied in the request body is overwritten with the signed-in
            // user and the server time.
            informationRegardingAlliedLiabilities.setCreatedBy(String.valueOf(user.getId()));
            informationRegardingAlliedLiabilities.setCreatedDate(new Date());
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(informationRegardingAlliedLiabilities), header);
            // The Boolean body is unboxed into a boolean. A null body throws, which is caught
            // below, so the method returns false.
            result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
