/*
 * Passes applicant-address and sanction-advice-party requests on to two backend services: the
 * corporate service for saves and per-corporate lookups, and the SEBL service for customer and
 * group address lookups. Saves read the logged-in user from the security context, stamp creator
 * and creation time on the payload, send it as JSON with a user-id header, and rethrow any
 * failure. Lookups send plain GETs with no user header, print any failure and return an empty list
 * or a fresh empty object instead, so a caller cannot tell a failed call from an empty result.
 */
package com.miterex.corporate.addressTheApplicant;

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
@RequestMapping("/address/the/applicant")
public class AddressTheApplicantController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    /**
     * Base URL of a second service, used only by sbList; every other endpoint here targets
     * CORPORATE_BASE_URL.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<AddressTheApplicant> save(@RequestBody AddressTheApplicantWrapper wrapper) {
        List<AddressTheApplicant> savedAddresses=new ArrayList<>();
        try {
            final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            String endpoint = CORPORATE_BASE_URL + "/api/address/the/applicant/save";
            // Every address is stamped with the same creator and a new timestamp before
            // serialization; the objects inside the request wrapper are changed in place.
            for (AddressTheApplicant address : wrapper.getUpdatedList()) {
                address.setCreatedBy(String.valueOf(user.getId()));
                address.setCreatedDate(new Date());
            }
            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            // The list is turned into a JSON string by JsonHandler and sent with the header
            // carrying the caller's id.
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(wrapper.getUpdatedList()), header);

            // A ParameterizedTypeReference keeps the element type, so the JSON reply is read as
            // AddressTheApplicant objects instead of untyped maps.
            savedAddresses = template.exchange(endpoint, HttpMethod.POST, req,
                    new ParameterizedTypeReference<List<AddressTheApplicant>>() {
                    }).getBody();
        }
        catch (Exception e) {
            e.printStackTrace();
            // Unlike the lookups below, a save failure is wrapped and rethrown, so the client gets
            // an error instead of an empty list.
            throw new RuntimeException(e);
        }
        return savedAddresses;
    }

    @GetMapping("/list")
    public List<AddressTheApplicant> list(@RequestParam("gid") int gid) {
        List<AddressTheApplicant> updatedList = new ArrayList<>();
        try {
            // gid is an int, so appending it directly needs no encoding.
            String endPoint = CORPORATE_BASE_URL + "/api/address/the/applicant/list" + "?gid=" + gid;
            updatedList = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<AddressTheApplicant>>() {
                    }).getBody();
        }
        catch (Exception e) {
            // Any failure leaves updatedList as the empty list created above.
            e.printStackTrace();
        }
        return updatedList;
    }

    @GetMapping("/sb/list")
    public List<AddressTheApplicant> sbList(@RequestParam("customerId") String customerId, @RequestParam("groupId") String groupId) {
        List<AddressTheApplicant> addresses = new ArrayList<>();
        try {
            // Both values are URI template variables, filled in order from the trailing exchange
            // arguments and encoded by RestTemplate.
            String endPoint = SEBL_BASE_URL + "/address/the/applicant/sb/list" + "?customerId={customerId}&groupId={groupId}";
            addresses = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<AddressTheApplicant>>() {
                    }, customerId, groupId).getBody();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return addresses;
    }
    @PostMapping("/sanction/advice/party/save")
    public List<SanctionAdviceParty> saveSanctionAdviceParty(@RequestBody SanctionAdviceParty wrapper) {
        List<SanctionAdviceParty> savedParties=new ArrayList<>();
        try {
            final UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

            String endpoint = CORPORATE_BASE_URL + "/api/address/the/applicant/sanction/advice/party/save";

                // Creator and timestamp are set on the request object itself before it is
                // serialized.
                wrapper.setCreatedBy(String.valueOf(user.getId()));
                wrapper.setCreatedDate(new Date());

            HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(wrapper), header);

            // A single party is sent, but the reply is read as a list of parties.
            savedParties = template.exchange(endpoint, HttpMethod.POST, req,
                    new ParameterizedTypeReference<List<SanctionAdviceParty>>() {
                    }).getBody();
        }
        catch (Exception e) {
            e.printStackTrace();
            // Wrapped and rethrown like the address save, so a failed save surfaces as an error.
            throw new RuntimeException(e);
        }
        return savedParties;
    }

    @GetMapping("/sanction/advice/party/get")
    public SanctionAdviceParty getSanctionAdviceParty(@RequestParam("gid") int gid) {
        SanctionAdviceParty sanctionAdviceParty = new SanctionAdviceParty();
        try {
            String endPoint = CORPORATE_BASE_URL + "/api/address/the/applicant/sanction/advice/party/get" + "?gid=" + gid;
            sanctionAdviceParty = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<SanctionAdviceParty>() {
                    }).getBody();
        }
        catch (Exception e) {
            // On failure the fresh SanctionAdviceParty created above is returned, with its own
            // fields null.
            e.printStackTrace();
        }
        return sanctionAdviceParty;
    }
    @GetMapping("/list/by-customer-name")
    public List<AddressTheApplicant> getlistByCustomerName(@RequestParam("gid") int gid,@RequestParam("customerName") String customerName) {
        List<AddressTheApplicant> updatedList = new ArrayList<>();
        try {
            // customerName is passed as a URI variable so that characters such as '&' are encoded
            String endPoint = CORPORATE_BASE_URL + "/api/address/the/applicant/list/by-customer-name" + "?gid=" + gid +"&customerName={customerName}";
            updatedList = template.exchange(endPoint, HttpMethod.GET, null,
                    new ParameterizedTypeReference<List<AddressTheApplicant>>() {
                    }, customerName).getBody();
        }
        catch (Exception e) {
            // As in list, a failure yields the empty list created above.
            e.printStackTrace();
        }
        return updatedList;
    }
}
