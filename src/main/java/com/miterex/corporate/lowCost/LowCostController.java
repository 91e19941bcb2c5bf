/*
 * Forwards low-cost figures to the corporate service. save reads twelve count and amount values
 * plus a corporate id from request parameters. It builds a LowCost around a GeneralInfo that
 * carries only that id, stamps the creator fields and posts it as JSON, returning the service's
 * boolean. get queries by corporate id and returns the decoded LowCost, or an empty one when the
 * call fails.
 */
package com.miterex.corporate.lowCost;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping(value = "/corporate/lowCost")
public class LowCostController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("/save")
    public boolean save(@RequestParam("numLow") String numLow,
                        @RequestParam("amountLow") String amountLow,
                        @RequestParam("numHigh") String numHigh,
                        @RequestParam("amountHigh") String amountHigh,
                        @RequestParam("numLowOne") String numLowOne,
                        @RequestParam("amountLowOne") String amountLowOne,
                        @RequestParam("numHighOne") String numHighOne,
                        @RequestParam("amountHighOne") String amountHighOne,
                        @RequestParam("numLowTwo") String numLowTwo,
                        @RequestParam("amountLowTwo") String amountLowTwo,
                        @RequestParam("numHighTwo") String numHighTwo,
                        @RequestParam("amountHighTwo") String amountHighTwo,
                        @RequestParam("gid") String gid){


        // Only corporateId is set, so this GeneralInfo acts as a reference stub and its other
        // fields keep their defaults.
        GeneralInfo generalInfo = new GeneralInfo();
        // parseInt throws NumberFormatException for a gid such as "abc" or "3000000000", which is
        // beyond int range, and nothing in this method catches it.
        generalInfo.setCorporateId(Integer.parseInt(gid));

        LowCost lowCost=new LowCost();
        lowCost.setNumLow(numLow);
        lowCost.setAmountLow(amountLow);
        lowCost.setNumHigh(numHigh);
        lowCost.setAmountHigh(amountHigh);
        lowCost.setNumLowOne(numLowOne);
        lowCost.setAmountLowOne(amountLowOne);
        lowCost.setNumHighOne(numHighOne);
        lowCost.setAmountHighOne(amountHighOne);
        lowCost.setNumLowTwo(numLowTwo);
        lowCost.setAmountLowTwo(amountLowTwo);
        lowCost.setNumHighTwo(numHighTwo);
        lowCost.setAmountHighTwo(amountHighTwo);

        lowCost.setGeneralInfo(generalInfo);
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/lowCost/save";

        // No id is accepted, so every save is stamped as a creation and no modified fields are
        // set.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        lowCost.setCreatedBy(Long.toString(user.getId()));
        lowCost.setCreatedDate(new Date());
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        // The body is the already-serialized JSON string rather than the object itself.
        HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(lowCost), header);
        // There is no try block here, so connection and HTTP errors reach the caller, unlike in
        // get.
        ResponseEntity<Boolean> result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class);
        return result.getBody();
    }

    @GetMapping("/get")
    public LowCost get(@RequestParam("cid") String cid)
    {
        // cid goes into the query string, so "12" gives .../api/corporate/lowCost/get?cid=12.
        // encode escapes characters in the expanded value, for example a space becomes %20.
        URI endPoint = UriComponentsBuilder
                .fromUriString(CORPORATE_BASE_URL + "/api/corporate/lowCost/get")
                .queryParam("cid", "{cid}")
                .buildAndExpand(cid)
                .encode()
                .toUri();

        // This empty object is what the caller receives if the exchange throws, so a failure looks
        // like a record with every field null.
        LowCost lowCost=new LowCost();

        try {
            ResponseEntity<LowCost> result = template.exchange(endPoint, HttpMethod.GET, null, LowCost.class);
            // An empty response body makes this null, which replaces the empty default.
            lowCost = result.getBody();

        }catch (Exception e){
            e.printStackTrace();
        }

        return lowCost;
    }
}
