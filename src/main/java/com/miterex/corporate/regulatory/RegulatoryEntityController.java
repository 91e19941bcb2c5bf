/*
 * REST endpoints that relay regulatory entity requests to two remote services through
 * RestTemplate. save stamps each posted entity with the caller's id and the current time, then
 * forwards the list as JSON with a user-id header to the corporate service. list forwards a group
 * id to the same service, and sbList sends a customer id to the SEBL service. Failures differ:
 * save rethrows them, while list and sbList print them and return an empty list.
 */
package com.miterex.corporate.regulatory;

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
@RequestMapping(value = "/regulatory/entity")
public class RegulatoryEntityController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;


    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public List<RegulatoryEntityUpdated> save (@RequestBody RegulatoryWarpper regulatoryWarpper) {

        List<RegulatoryEntityUpdated> regulatoryEntities = new ArrayList<>();


        try {

            String endPoint = CORPORATE_BASE_URL + "/api/regulatory/entity/save";
            // The principal is cast to UserPrincipal, so a missing authentication or another
            // principal type throws here, and the catch below rethrows it.
            UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext()
                    .getAuthentication().getPrincipal();
            // Every entity's creator and creation date are overwritten, whatever the client sent.
            // An empty list skips the loop and still posts an empty JSON array.
            for (int i=0;i<regulatoryWarpper.getRegulatoryEntities().size();i++) {
                regulatoryWarpper.getRegulatoryEntities().get(i).setCreatedBy(String.valueOf(user.getId()));
                regulatoryWarpper.getRegulatoryEntities().get(i).setCreatedDate(new Date());
            }
            // The same user id goes in a header so the corporate service can see who made the
            // call.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",
                    String.valueOf(user.getId())));


            // The body is JSON already serialized by jsonHandler, not the entity objects, so
            // RestTemplate sends that text as given.
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(regulatoryWarpper.getRegulatoryEntities()), header);
            // The type reference keeps the generic List element type, so the response is read as
            // RegulatoryEntityUpdated objects, not maps.
            regulatoryEntities = template.exchange(endPoint, HttpMethod.POST, req,
                    new ParameterizedTypeReference<List<RegulatoryEntityUpdated>>() {
                    }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the exception makes a failed save reach the caller as an error instead of
            // an empty list.
            throw new RuntimeException(e);
        }
        return regulatoryEntities;

    }
    //list
    @GetMapping("list")
    public List<RegulatoryEntityUpdated> list (@RequestParam("gid")int gid) {

        List<RegulatoryEntityUpdated> regulatoryEntities = new ArrayList<>();
        try {
            // gid is an int, so appending it straight onto the query string needs no encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/regulatory/entity/list?gid="+gid;
            // A null request entity sends no body and no headers, so unlike save no user-id header
            // goes out.
            regulatoryEntities =  template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<RegulatoryEntityUpdated>>() {
                    }).getBody();
        } catch (Exception e) {
            // The error is only printed; the caller gets the empty list created above.
            e.printStackTrace();
        }
          return regulatoryEntities;
    }

    //sbList

    @GetMapping("/sb/list")
    public List<RegulatoryEntityUpdated> sbList (@RequestParam("customerId")String customerId) {
       List<RegulatoryEntityUpdated> entityUpdateds = new ArrayList<>();

        try {
            // customerId is passed as a URI variable so it gets encoded as a single query value
            String endPoint = SEBL_BASE_URL + "/sb/list/regulatory/entity/updated?customerId={customerId}";
             // The trailing customerId argument fills the {customerId} placeholder in the
             // endpoint.
             entityUpdateds = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<RegulatoryEntityUpdated>>() {
                    }, customerId).getBody();
        } catch (Exception e) {
            // As in list, a failure yields the empty list, not an error.
            e.printStackTrace();
        }
        return entityUpdateds;
    }



}
