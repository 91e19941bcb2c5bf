/*
 * Relays management recommendation requests to the retail service. save stamps created or modified
 * audit fields from the current user, posts the object with a user-id header and returns the
 * service's reply, wrapping any failure in an IllegalStateException. get looks a recommendation up
 * by loan id and yields null when the call fails.
 */
package com.miterex.retail.customerinforetail.managementRecommendation;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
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
@RequestMapping("/management/recommendation")
public class ManagementRecommendController {
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ManagementRecommend save(@RequestBody ManagementRecommend reqEntity){
        try {
            String endpoint = RETAIL_BASE_URL+"/api/management/recommendation/save";

            // Requires an authenticated UserPrincipal; a missing or different principal throws and
            // surfaces as the IllegalStateException below.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A null id marks a new record: for example, a null id sets createdBy and createdDate,
            // while id 7 sets modifiedBy and modifiedDate instead.
            if (reqEntity.getId()!=null){
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }else {
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            reqEntity.setUserName(user.getUsername());

            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            headers.set("user-id",String.valueOf(user.getId()));
            // The object itself is the body here, so RestTemplate's JSON converter serializes it,
            // guided by the content type set above.
            HttpEntity<ManagementRecommend> reqHttpEntity = new HttpEntity<>(reqEntity,headers);

            ManagementRecommend result = template.exchange(endpoint, HttpMethod.POST,reqHttpEntity,ManagementRecommend.class).getBody();
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Saving management recommendation failed", e);
        }
    }

    @GetMapping("/get")
    public ManagementRecommend get(@RequestParam("loanId") String loanId){
        try {
            // loanId goes in as a single encoded path segment, giving
            // base/api/management/recommendation/{loanId}, not as a query parameter even though
            // the browser sends it as one.
            URI endpoint = UriComponentsBuilder.fromUriString(RETAIL_BASE_URL)
                    .path("/api/management/recommendation")
                    .pathSegment(loanId)
                    .build()
                    .encode()
                    .toUri();

            ManagementRecommend result = template.exchange(endpoint,HttpMethod.GET,null,ManagementRecommend.class).getBody();
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup yields null rather than an error.
            return null;
        }
    }
}
