/*
 * Builds a UserSignBranch record from request parameters and posts it as JSON to the corporate
 * service, and fetches the stored record for a corporate id. Save links the record to a
 * GeneralInfo holding only the parsed corporate id. It stamps creation fields from the
 * authenticated user and returns the remote service's boolean answer. View sends the id as a cid
 * query parameter and, if the call throws, prints the error and returns an empty record.
 */
package com.miterex.corporate.userSignBranch;

import com.miterex.base.JsonHandler;
import com.miterex.branch.BranchService;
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
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Controller
@RequestMapping(path = "/corporate/userSignBranch")
public class UserSignBranchController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL ;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @Autowired
    private BranchService branchService;

    @PostMapping("/save")
    @ResponseBody
    public boolean save(@RequestParam("name") String name,
                           @RequestParam("role") String role,
                           @RequestParam("designation") String designation,
                           @RequestParam("sequence") String sequence,
                           @RequestParam("gid") String gid
                           ) {



        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Only the corporate id is filled in, so the posted JSON refers to the general info by
        // that id alone.
        GeneralInfo generalInfo = new GeneralInfo();
        // A non-numeric gid such as "abc" makes parseInt throw NumberFormatException; save has no
        // try block, so it reaches Spring's error handling.
        generalInfo.setCorporateId(Integer.parseInt(gid));
        UserSignBranch userSignBranch = new UserSignBranch();
        userSignBranch.setName(name);
        userSignBranch.setRole(role);
        userSignBranch.setDesignation(designation);
        userSignBranch.setSequence(sequence);
        userSignBranch.setGeneralInfo(generalInfo);

        userSignBranch.setCreatedBy(String.valueOf(user.getId()));
        userSignBranch.setCreatedDate(new Date());
        String entryPoint = CORPORATE_BASE_URL + "/api/corporate/userSignBranch/save";

        userSignBranch.setCreatedBy(Long.toString(user.getId()));
        userSignBranch.setCreatedDate(new Date());


        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity(JsonHandler.convertToJSON(userSignBranch), header);

          // Unlike view, save has no catch, so any RestTemplate failure reaches the caller as an
          // exception; the Boolean body is unboxed into the primitive result.
          boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();

        return  result;

    }


    @GetMapping("/view")
    @ResponseBody
    public UserSignBranch view(@RequestParam("gid") String gid){
        // gid is sent under the name cid, e.g. gid 7 gives
        // base-url/api/corporate/userSignBranch/get?cid=7.
        URI endPoint = UriComponentsBuilder.fromUriString(CORPORATE_BASE_URL + "/api/corporate/userSignBranch/get")
                .queryParam("cid", gid)
                .build()
                .encode()
                .toUri();

        // Starts as an empty instance, so when the call throws, the caller gets an object with all
        // fields unset instead of null.
        UserSignBranch userSignBranch = new UserSignBranch();
        try{

            userSignBranch = template.exchange(endPoint, HttpMethod.GET, null,UserSignBranch.class).getBody();

        }catch (Exception e){
        e.printStackTrace();
        }

        return userSignBranch;
    }

}
