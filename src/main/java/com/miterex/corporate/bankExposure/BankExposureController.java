/*
 * Relays bank exposure data between the client and the corporate service. listOf fetches all
 * exposure rows, get fetches one wrapper of child rows for a corporate id, and save stamps the
 * wrapper with the current user and posts it as JSON. Each handler catches failures and returns a
 * fallback: null for the list, an empty wrapper for get, and false for save.
 */
package com.miterex.corporate.bankExposure;

import com.miterex.base.JsonHandler;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping("/bank/exposure/entity")
public class BankExposureController {


    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/list")
    public List<BankExposureDto> listOf() {

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/label/bank-exposure/list";

        List<BankExposureDto> bankExposureEntity = null;

        try
        {
            // The anonymous ParameterizedTypeReference keeps the List element type at runtime, so
            // each JSON element is bound to BankExposureDto rather than to a map.
            bankExposureEntity = template
                    .exchange(endpoint, HttpMethod.GET, null,
                            new ParameterizedTypeReference<List<BankExposureDto>>() {
                            })
                    .getBody();
        }catch (Exception e){
            e.printStackTrace();
        }
        // This stays null when the call fails, so clients must handle a null list as well as an
        // empty one.
        return bankExposureEntity;
    }

    @GetMapping("/get")
    public BankExposureWrapper get(@RequestParam("cid") String cid) {
        try {
            // This uses the same list path as listOf with cid appended as a segment; for example,
            // cid 7 gives .../bank-exposure/list/7.
            URI endpoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/corporate/label/bank-exposure/list")
                    .pathSegment(cid).build().encode().toUri();
            BankExposureWrapper result = template
                    .exchange(endpoint, HttpMethod.GET, null, BankExposureWrapper.class).getBody();
            if (result == null) {
                result = new BankExposureWrapper();
            }
            // Guarantees a non-null childList on the normal path; the wrapper returned from the
            // catch below keeps childList null.
            if(result.getChildList() == null) {
                result.setChildList(new ArrayList<>());
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new BankExposureWrapper();
        }
    }

    @PostMapping("/save")
    public boolean save(@RequestBody final BankExposureWrapper entityWrapper) {


        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/label/bank-exposure/save";

        try {
            // Only the created fields are stamped, and only on the wrapper; the child rows carry
            // no audit fields of their own.
            entityWrapper.setCreatedBy(String.valueOf(user.getId()));
            entityWrapper.setCreatedDate(new Date());


            HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
            HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(entityWrapper), header);


            // A null Boolean body fails on unboxing and is reported as false by the catch.
            boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

            return result;
        }catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
}
