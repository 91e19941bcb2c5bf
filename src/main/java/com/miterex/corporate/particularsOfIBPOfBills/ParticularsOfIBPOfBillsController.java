/*
 * Forwards bill-particular requests to the corporate service over HTTP. get fetches one record by
 * cid, and save posts a record stamped with the signed-in user. Both share the injected
 * RestTemplate and base URL. Both also swallow any failure, printing the stack trace and returning
 * an empty DTO or false instead of raising an error.
 */
package com.miterex.corporate.particularsOfIBPOfBills;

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
@RequestMapping(value = "/particularsOfIBPOfBills")
public class ParticularsOfIBPOfBillsController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/get")
    public ParticularsOfIBPOfBillsDto get(@RequestParam(name = "cid") String cid) {
        try {
            // The cid is appended as one encoded path segment, so a cid of 42 becomes
            // <base>/api/particularsOfIBPOfBills/42.
            URI endpoint = UriComponentsBuilder.fromHttpUrl(CORPORATE_BASE_URL)
                    .path("/api/particularsOfIBPOfBills")
                    .pathSegment(cid)
                    .build()
                    .encode()
                    .toUri();

            ParticularsOfIBPOfBillsDto result =
                    template.exchange(endpoint, HttpMethod.GET, null, ParticularsOfIBPOfBillsDto.class)
                            .getBody();

            // A missing body or child list is replaced with empty values, so callers can iterate
            // childList without a null check on success.
            if(result==null) result = new ParticularsOfIBPOfBillsDto();
            if(result.getChildList()==null)
                result.setChildList(new ArrayList<>());

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception, so childList is left null here, unlike on the success
        // path.
        return new ParticularsOfIBPOfBillsDto();
    }

    @PostMapping("/save")
    public boolean save(@RequestBody ParticularsOfIBPOfBillsDto particularsOfIBPOfBills) {
        String endpoint = CORPORATE_BASE_URL + "/api/particularsOfIBPOfBills/save";

        // The principal is read before the try block, so a missing or non-UserPrincipal principal
        // throws out of the method instead of returning false.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        try {
            // The creation audit fields are overwritten on every save with the current user and
            // time, whatever the client sent.
            particularsOfIBPOfBills.setCreatedBy(String.valueOf(user.getId()));
            particularsOfIBPOfBills.setCreatedDate(new Date());
            // The same user id also travels as a user-id header, alongside the createdBy field in
            // the JSON body.
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(particularsOfIBPOfBills), header);

            // If the service sends no body, unboxing the Boolean throws, and the catch below turns
            // that into false.
            boolean result = template
                    .exchange(endpoint, HttpMethod.POST, req, Boolean.class)
                    .getBody();

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
