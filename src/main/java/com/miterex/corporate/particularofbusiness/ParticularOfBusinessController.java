/*
 * Forwards business-particular requests from this web app to remote services through RestTemplate.
 * Saving stamps the record with the signed-in user and the corporate id, sends it as JSON with a
 * user-id header to the corporate service, and returns the record that service sends back. Reading
 * one record goes to the corporate service and the list goes to the SEBL service. Both reads catch
 * every exception, so callers get null or an empty list instead of an error.
 */
package com.miterex.corporate.particularofbusiness;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/particular/business")
public class ParticularOfBusinessController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ParticularOfBusiness save(ParticularOfBusiness particularOfBusiness,
                                     @RequestParam("cid") String cid
                                     ) {
        // Only the corporate id is set on a fresh GeneralInfo, so the serialized generalInfo
        // carries that id and default values everywhere else.
        GeneralInfo generalInfo = new GeneralInfo();
        generalInfo.setCorporateId(Integer.parseInt(cid));
        particularOfBusiness.setGeneralInfo(generalInfo);
        // The cast assumes the request is authenticated with a UserPrincipal and throws
        // ClassCastException for any other principal type.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        particularOfBusiness.setCreatedBy(String.valueOf(user.getId()));
        particularOfBusiness.setCreatedDate(new Date());
        String endpoint = CORPORATE_BASE_URL+"/api/particular/business/save";
        // The same user id is written into createdBy and sent in the user-id header, so the
        // corporate service receives it twice.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(particularOfBusiness), header);
        ParticularOfBusiness result = template.exchange(endpoint, HttpMethod.POST, req, ParticularOfBusiness.class).getBody();
        return result;
    }

    @GetMapping("/get")
    public ParticularOfBusiness get(@RequestParam("gid") String gid){
        // RestTemplate fills URI variables by position, so the {cid} slot takes the gid argument;
        // for example, gid=7 becomes .../list?cid=7.
        String endpoint = CORPORATE_BASE_URL+"/api/particular/business/list?cid={cid}";
        ParticularOfBusiness particularOfBusiness = null;
        try {
            particularOfBusiness = template.exchange(endpoint, HttpMethod.GET, null, ParticularOfBusiness.class, gid).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return particularOfBusiness;
    }

    @GetMapping("/sebl/list")
    public List<ParticularOfBusiness> list(@RequestParam("customerID") String customerID, @RequestParam("groupID") String groupID){
        List<ParticularOfBusiness> particularOfBusinesses = new ArrayList<>();
        try {
            // customerID and groupID fill the two URI variables in the order they are passed to
            // exchange.
            String endPoint = SEBL_BASE_URL+"/sebl/particular/business/list?customerID={customerID}&groupID={groupID}";
            // The anonymous ParameterizedTypeReference subclass keeps the
            // List<ParticularOfBusiness> element type at runtime, so the JSON array is bound to
            // entity objects rather than maps.
            particularOfBusinesses = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<ParticularOfBusiness>>() {}, customerID, groupID).getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        return particularOfBusinesses;
    }
}
