/*
 * Forwards existing installed capacity saves and lookups to the corporate service. save stamps the
 * logged-in user as creator or modifier, depending on whether the request already has an id. It
 * then posts the request with a user-id header and returns the list the service sends back. list
 * fetches one corporate's record and fills in defaults so the caller gets a usable object.
 */
package com.miterex.corporate.existInstallCapacity;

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
@RequestMapping("/existing/installed/capacity")
public class ExistInstallCapacityController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;


    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public List<ExistInstallCapacity> save(@RequestBody ExistInstallCapacity request){
        List<ExistInstallCapacity> response = new ArrayList<>();
        try {
            String endPoint = CORPORATE_BASE_URL+"/api/existing/installed/capacity/save";
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                    .getAuthentication().getPrincipal();

            // A non-null id is taken as an update, so only modifiedBy and modifiedDate are set,
            // while a null id sets createdBy and createdDate.
            if(request.getId() != null){
                request.setModifiedBy(String.valueOf(user.getId()));
                request.setModifiedDate(new Date());
            }else {
                request.setCreatedBy(String.valueOf(user.getId()));
                request.setCreatedDate(new Date());
            }

            // The entity is declared with a list type but holds the JSON string, and the raw
            // HttpEntity constructor lets this compile.
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(request), jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId()))));
            response = template.exchange(endPoint,HttpMethod.POST,req,new ParameterizedTypeReference<List<ExistInstallCapacity>>() {}).getBody();

        }catch (Exception e){
            e.printStackTrace();
            // Any failure, including a missing principal or a refused call, is printed and
            // rethrown as IllegalStateException, so the caller gets an error instead of an empty
            // list.
            throw new IllegalStateException("Existing installed capacity save failed", e);
        }
        return response;
    }

    @GetMapping("/list")
    public ExistInstallCapacity list(@RequestParam("cid") int cid){
        try {
            // cid is appended as a path segment, so cid 12 gives .../capacity/12.
            String endpoint = CORPORATE_BASE_URL + "/api/existing/installed/capacity/"+cid;
            ExistInstallCapacity result = template.exchange(endpoint,HttpMethod.GET,null, ExistInstallCapacity.class).getBody();
            // A null body and a null childList are replaced so callers can iterate childList
            // without a null check.
            if(result==null)
                result= new ExistInstallCapacity();

            if(result.getChildList()==null)
                result.setChildList(new ArrayList<>());

            return result;
        }catch (Exception e){

            e.printStackTrace();
            // On any exception a blank object is returned whose childList is still null, unlike on
            // the success path.
            return new ExistInstallCapacity();
        }
    }


}
