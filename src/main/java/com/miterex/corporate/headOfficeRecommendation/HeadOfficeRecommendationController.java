/*
 * Takes a head-office recommendation as request parameters, attaches a corporate id and creator
 * audit fields, and posts it to the corporate service; a second endpoint fetches a corporate's
 * recommendation by query parameter. Both return the remote body unchanged, and neither catches
 * errors, so parsing or remote-call failures reach the client.
 */
package com.miterex.corporate.headOfficeRecommendation;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@RestController
@RequestMapping(value = "/headOfficeRecommendation/headOfficeRecommendation")
public class HeadOfficeRecommendationController {

    /**
     * Corporate service base URL from configuration, shared by both endpoints.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;
    @PostMapping(value = "/save")
    public HeadOfficeRecommendation save(@RequestParam("details") String details, @RequestParam("cid") String cid){
        HeadOfficeRecommendation headOfficeRecommendation=new HeadOfficeRecommendation();
        GeneralInfo generalInfo=new GeneralInfo();
        // cid must be a decimal integer: "15" becomes corporate id 15, while "abc" throws
        // NumberFormatException.
        generalInfo.setCorporateId(Integer.parseInt(cid));
        headOfficeRecommendation.setGeneralInfo(generalInfo);
        headOfficeRecommendation.setDetails(details);
        String endPoint=CORPORATE_BASE_URL+"/api/head_office/recommendation/save";
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Creator and date are stamped before the id check, so they are set on whichever branch
        // runs.
        headOfficeRecommendation.setCreatedBy(String.valueOf(user.getId()));
        headOfficeRecommendation.setCreatedDate(new Date());
        if(headOfficeRecommendation.getHeadOfficeRecommendationID()!=null){
            headOfficeRecommendation.setModifiedBy(String.valueOf(user.getId()));
            headOfficeRecommendation.setModifiedDate(new Date());
            headOfficeRecommendation.setCreatedBy(String.valueOf(user.getId()));
            headOfficeRecommendation.setCreatedDate(new Date());
        }else{
            headOfficeRecommendation.setCreatedBy(String.valueOf(user.getId()));
            headOfficeRecommendation.setCreatedDate(new Date());
        }
        // The header is built here instead of through JsonHandler: JSON content type plus the
        // user's id as user-id.
        HttpHeaders header = new HttpHeaders();
        header.setContentType(MediaType.APPLICATION_JSON);
        header.set("user-id", String.valueOf(user.getId()));
        // The object itself is the body; RestTemplate's message converters serialise it to JSON.
        HttpEntity<HeadOfficeRecommendation> req = new HttpEntity<HeadOfficeRecommendation>(headOfficeRecommendation,header);
        HeadOfficeRecommendation result=template.exchange(endPoint, HttpMethod.POST,req,HeadOfficeRecommendation.class).getBody();
        return result;
    }
    @GetMapping(value = "/get")
    public HeadOfficeRecommendation getHeadOfficeRecommendation(@RequestParam("cid") String cid){
        // cid goes in the query string, so cid 15 yields the base URL followed by
        // /api/head_office/recommendation/list?cid=15.
        URI endPoint=UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL)
                .path("/api/head_office/recommendation/list")
                .queryParam("cid", cid)
                .build()
                .encode()
                .toUri();
        // The response is read as a single recommendation, not a list.
        HeadOfficeRecommendation result=template.exchange(endPoint,HttpMethod.GET, null,HeadOfficeRecommendation.class).getBody();
        return result;

    }
}
