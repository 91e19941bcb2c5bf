/*
 * Forwards overdue-regularization saves and lookups to the corporate service through RestTemplate.
 * save marks the entity as created or modified by the logged-in user and sends it as JSON with a
 * user-id header. get puts the corporate id into the URL path and returns the service's reply.
 * Both build their URLs from the injected base URL.
 */
package com.miterex.corporate.regularizationOfOverdue;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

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

import java.net.URI;

@RestController
@RequestMapping("/regularization/of/overdue")
public class RegularizationOfOverdueController {
    /**
     * Corporate service base address; the save and get paths are appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public RegularizationOfOverdue save(@RequestBody RegularizationOfOverdue reqData){
        try{
            String endpoint= CORPORATE_BASE_URL +"/api/regularization/of/overdue/save";
            // Requires the authenticated principal to be a UserPrincipal; a different type fails
            // the cast and is rethrown below.
            UserPrincipal user=(UserPrincipal)SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            // A null id means the record is new and gets created fields; otherwise only the
            // modified fields are set, leaving the created ones as the client sent them.
            if(reqData.getId()!=null){
                reqData.setModifiedBy(String.valueOf(user.getId()));
                reqData.setModifiedDate(new Date());
            }else{
                reqData.setCreatedBy(String.valueOf(user.getId()));
                reqData.setCreatedDate(new Date());
            }

            // The caller's id is also sent in the user-id header alongside the stamped audit
            // fields.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
            HttpEntity<String> req =new HttpEntity<>(jsonHandler.convertToJSON(reqData),header);
            // Whatever body the service returns, possibly with a new id, is passed straight back
            // to the client.
            return template.exchange(endpoint, HttpMethod.POST,req, RegularizationOfOverdue.class).getBody();
        }catch (Exception e){
            // Errors are printed and rethrown wrapped in RuntimeException, so save fails loudly
            // instead of returning null.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @GetMapping("/get")
    public RegularizationOfOverdue get(@RequestParam(value = "cid")String cid){
        try{
            // The cid is appended as an encoded path segment, e.g. cid "15" gives
            // base-url/api/regularization/of/overdue/15.
            URI endpoint=UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL +  "/api/regularization/of/overdue")
                    .pathSegment(cid).build().encode().toUri();
            RegularizationOfOverdue result=template.exchange(endpoint,HttpMethod.GET,null, RegularizationOfOverdue.class).getBody();
            return result;
        }catch (Exception e){
            e.printStackTrace();
            // Any lookup failure, including an error status raised by RestTemplate, becomes a null
            // result rather than an error.
            return null;
        }
    }
}
