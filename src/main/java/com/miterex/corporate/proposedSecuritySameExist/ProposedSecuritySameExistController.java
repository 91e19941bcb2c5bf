/*
 * Forwards three operations on the same-as-existing security setting to the corporate API: save,
 * find and delete. Save stamps the signed-in user's id and the time onto the posted object and
 * sends it as JSON with a user-id header. Find and delete pass the gid as a query parameter. Each
 * method catches any exception, prints it and returns a fallback: an empty object for save and
 * find, and false for delete.
 */
package com.miterex.corporate.proposedSecuritySameExist;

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

@RestController
@RequestMapping("/proposed/security/same/as/exist")
public class ProposedSecuritySameExistController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ProposedSecuritySameExist save(@RequestBody ProposedSecuritySameExist securitySameExist){
        // Returned unchanged if anything in the try block fails, so callers get a blank object
        // rather than an error.
        ProposedSecuritySameExist sameExist=new ProposedSecuritySameExist();
        try {
            // This is inside the try block, so a missing principal or one of the wrong type also
            // ends in the blank fallback.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            String endpoint=CORPORATE_BASE_URL+"/api/proposed/security/same/as/exist/save";

            // This modifies the incoming request object itself before it is serialised,
            // overwriting any client-supplied creator or date.
            securitySameExist.setCreatedBy(String.valueOf(user.getId()));
            securitySameExist.setCreatedDate(new Date());

            HttpHeaders headers = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(securitySameExist), headers);

            // If the remote call succeeds but sends no body, getBody() gives null, and null is
            // what is returned.
            sameExist=template.exchange(endpoint, HttpMethod.POST,req, ProposedSecuritySameExist.class).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }

        return sameExist;
    }

    @GetMapping("/find")
    public ProposedSecuritySameExist find(@RequestParam("gid") int gid){
        ProposedSecuritySameExist sameExist=new ProposedSecuritySameExist();
        try {
            // The int is appended directly, so gid=7 gives
            // "/api/proposed/security/same/as/exist/find?gid=7".
            String endPoint=CORPORATE_BASE_URL+"/api/proposed/security/same/as/exist/find?gid="+gid;
            // Unlike save, no headers are sent, so the remote side gets no user-id here.
            sameExist=template.exchange(endPoint, HttpMethod.GET,null,ProposedSecuritySameExist.class).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }

        return sameExist;
    }

    @GetMapping("/delete")
    public boolean delete(@RequestParam("gid") int gid){

        try {
            String endPoint=CORPORATE_BASE_URL+"/api/proposed/security/same/as/exist/delete?gid="+gid;
            // Delete goes out as a GET. A null body fails while unboxing to boolean, which lands
            // in the catch block.
            boolean result=template.exchange(endPoint,HttpMethod.GET,null,Boolean.class).getBody();
            return result;

        }catch (Exception e){
            e.printStackTrace();
        }

        // Reached only when the try block threw.
        return false;
    }
}
