/*
 * Forwards declaration form saves and lookups to the retail service at a configured base URL. save
 * stamps the current user's id and the time as modifier or creator. It then posts the form as JSON
 * with a user-id header and returns the service's reply, rethrowing any failure wrapped. get
 * fetches a form by loan id and yields null on any failure.
 */
package com.miterex.retail.customerinforetail.declerationForm;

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
import org.springframework.web.util.UriUtils;

@RestController
@RequestMapping(value = "/consumerDeclaration")
public class DeclarationFormController {
    /**
     * Each endpoint is formed by appending a path that starts with a slash to this value.
     */
    @Value("${lms.services.module.retail.api.base-url}")
    private String RETAIL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping(value = "/save")
    public DeclarationForm save(@RequestBody DeclarationForm reqEntity){
        try {
            final String endpoint = RETAIL_BASE_URL+"/api/declarationForm/save";
            // The principal is cast to UserPrincipal; any other principal type makes the cast
            // throw, which the catch below rethrows.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // A non-null id marks an update, so only modifiedBy and modifiedDate are set: id 7
            // saved by user 3 gets modifiedBy "3". A new form gets the created fields instead.
            if(reqEntity.getId()!=null){
                reqEntity.setModifiedBy(String.valueOf(user.getId()));
                reqEntity.setModifiedDate(new Date());
            }else{
                reqEntity.setCreatedBy(String.valueOf(user.getId()));
                reqEntity.setCreatedDate(new Date());
            }
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // Passes the caller's id to the retail service alongside the body.
            headers.set("user-id", String.valueOf(user.getId()));
            HttpEntity<DeclarationForm> req =new HttpEntity<>(reqEntity,headers);

            // RestTemplate writes the form as JSON because of the content type set above; the
            // response body, which may be null, is returned unchanged.
            DeclarationForm form= template.exchange(endpoint, HttpMethod.POST, req, DeclarationForm.class).getBody();
            return form;
        }catch (Exception e){
          e.printStackTrace();
          throw new RuntimeException(e);
        }
    }
    @GetMapping("/get")
    public DeclarationForm get(@RequestParam(value = "loanId",required = true) String loanId) {
        try{
            // Encoding the loan id as one path segment keeps characters such as a slash from
            // changing the path, so "12/3" becomes "12%2F3". URI.create keeps RestTemplate from
            // encoding it again.
            URI endpoint=URI.create(RETAIL_BASE_URL + "/api/declarationForm/" + UriUtils.encodePathSegment(loanId, "UTF-8"));

            DeclarationForm declarationForm =template.exchange(endpoint, HttpMethod.GET, null, DeclarationForm.class).getBody();

            return declarationForm;

        }catch (Exception e){
           e.printStackTrace();
        }
        // Reached after any failure, such as a connection error or an error status, so callers
        // cannot tell a failure from an empty reply.
        return null;
    }
}
