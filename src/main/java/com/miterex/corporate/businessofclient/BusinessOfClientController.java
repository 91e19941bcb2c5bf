/*
 * Forwards client business profiles to the corporate service and fetches them back. The save
 * handler assembles a BusinessOfClient from separate form parameters and stamps the signed-in user
 * as creator. It then POSTs the profile as JSON with a user-id header and reports the service's
 * Boolean reply. The get handler looks a profile up by corporate id and keeps an empty object if
 * the call throws.
 */
package com.miterex.corporate.businessofclient;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
public class BusinessOfClientController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired private RestTemplate template;
    @Autowired private JsonHandler jsonHandler;

    @PostMapping("/businessofclient")
    public boolean save(@RequestParam("textareabusiness") String textareabusiness,
                        @RequestParam("textareaProject") String textareaProject,
                        @RequestParam("textareaIndustry") String textareaIndustry,
                        @RequestParam("stocktrade") @DateTimeFormat(pattern = "yyyy-MM-dd") Date stocktrade,
                        @RequestParam("stocktk") double stocktk,
                        @RequestParam("gid") String gid){

        GeneralInfo generalInfo = new GeneralInfo();
        // gid carries the corporate id; a non-numeric value throws NumberFormatException before
        // anything is sent.
        generalInfo.setCorporateId(Integer.parseInt(gid));

        BusinessOfClient businessOfClient = new BusinessOfClient();
        businessOfClient.setBusinessBackground(textareabusiness);
        businessOfClient.setProjectDetails(textareaProject);
        businessOfClient.setIndustryPosition(textareaIndustry);
        businessOfClient.setStockInTrade(stocktrade);
        businessOfClient.setStockTK(stocktk);
        businessOfClient.setGeneralInfo(generalInfo);
        String entryPoint = CORPORATE_BASE_URL+"/api/business/client/save";
        // Assumes the principal is a UserPrincipal; an anonymous request fails on this cast.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        businessOfClient.setCreatedBy(Long.toString(user.getId()));
        businessOfClient.setCreatedDate(new Date());

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(JsonHandler.convertToJSON(businessOfClient), header);
        Boolean isExists = template.exchange(entryPoint,HttpMethod.POST,req, Boolean.class).getBody();

        // Boolean.TRUE.equals turns a null body into false instead of an unboxing
        // NullPointerException.
        return Boolean.TRUE.equals(isExists);
    }

    @GetMapping("/business/of/client/get")
    public BusinessOfClient get(@RequestParam("gid") String gid){
        // This empty object is returned unchanged when the remote call throws, so the caller gets
        // a blank profile rather than an error.
        BusinessOfClient businessOfClient = new BusinessOfClient();
        // The gid value is sent to the service under the query name cid.
        String endPoint = CORPORATE_BASE_URL + "/api/business/client/get?cid={cid}";
        try {
            businessOfClient = template.exchange(endPoint,HttpMethod.GET,null,BusinessOfClient.class,
                    Collections.singletonMap("cid", gid)).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return businessOfClient;
    }
}
