/*
 * Exposes three endpoints that pass performance-guarantee requests on to remote services through
 * RestTemplate and return the deserialized lists. Saving stamps each record with the logged-in
 * user's id and the current date, then posts the list as JSON with a user-id header to the
 * corporate service. Lookup by general-info id goes to the corporate service, and listing by
 * customer and group goes to a second service. Both lookups return an empty list when the call
 * throws, while save rethrows.
 */
package com.miterex.corporate.bnkGntPrmnce;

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
@RequestMapping("/bank/guarantee/performance/updated")
public class BnkGntPrmnceController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<BnkGntPrmnce> save(@RequestBody BnkGntPrmnceWrapper gntPrmnceWrapper){
        List<BnkGntPrmnce> bnkGntPrmnces = new ArrayList<>();
        try{

            String endPoint = CORPORATE_BASE_URL + "/api/bank/guarantee/performance/updated/save";

            // Requires an authenticated principal of type UserPrincipal; a missing authentication
            // or another principal type throws here and surfaces as a save failure.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            System.out.println("size : "+gntPrmnceWrapper.getBnkGntPrmnces().size());
            // Overwrites createdBy and createdDate on every record, so any values sent by the
            // client are replaced.
            for (int i=0;i<gntPrmnceWrapper.getBnkGntPrmnces().size();i++){
                gntPrmnceWrapper.getBnkGntPrmnces().get(i).setCreatedBy(String.valueOf(user.getId()));
                gntPrmnceWrapper.getBnkGntPrmnces().get(i).setCreatedDate(new Date());
            }

            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

            // The list is serialized by JsonHandler before sending, and the same user id travels
            // in the header and in each record's createdBy.
            HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(gntPrmnceWrapper.getBnkGntPrmnces()), header);
            // The type reference keeps the generic element type, so the response is read as
            // BnkGntPrmnce objects rather than plain maps.
            bnkGntPrmnces = template.exchange(endPoint, HttpMethod.POST,req, new ParameterizedTypeReference<List<BnkGntPrmnce>>(){}).getBody();

        }catch (Exception e){
            e.printStackTrace();
            // Unlike the lookups, a failure here reaches the caller, with the original exception
            // kept as the cause.
            throw new RuntimeException("Saving performance guarantees failed", e);
        }
        return bnkGntPrmnces;
    }

    @GetMapping("/findBy/genInfo")
    public List<BnkGntPrmnce> findByGenInfo(@RequestParam("gid") int gid){
        List<BnkGntPrmnce> bnkGntPrmnces = new ArrayList<>();
        try{

            // gid is an int, so appending it straight into the query needs no encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/bank/guarantee/performance/updated/findBy/genInfo?gid="+gid;
            // A null entity sends a GET with no body or extra headers; an empty response body
            // yields null rather than the empty list.
            bnkGntPrmnces = template.exchange(endPoint, HttpMethod.GET,null, new ParameterizedTypeReference<List<BnkGntPrmnce>>(){}).getBody();

        }catch (Exception e){
            // The error is only logged, so the caller gets the empty list from above and cannot
            // tell a failure from having no records.
            e.printStackTrace();
        }
        return bnkGntPrmnces;
    }

    @GetMapping("/sb/list")
    public List<BnkGntPrmnce> sbList(@RequestParam("customerId") String customerId,
                                     @RequestParam("groupId") String groupId){
        List<BnkGntPrmnce> bnkGntPrmnces = new ArrayList<>();
        try{

            // query values are passed as URI variables so they get encoded
            String endPoint = SEBL_BASE_URL + "/sb/bank/guarantee/performance?customerId={customerId}&groupId={groupId}";
            // The two trailing arguments fill {customerId} and {groupId} in that order.
            bnkGntPrmnces = template.exchange(endPoint, HttpMethod.GET,null, new ParameterizedTypeReference<List<BnkGntPrmnce>>(){}, customerId, groupId).getBody();

        }catch (Exception e){
            e.printStackTrace();
        }
        return bnkGntPrmnces;
    }


}
