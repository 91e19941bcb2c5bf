/*
 * Passes copy-to text between the web client and a remote corporate service over REST, keeping no
 * state beyond the injected base URL, RestTemplate and JSON helper. The save endpoint builds a
 * CopyTo from request parameters and the signed-in user, posts it as JSON with a user-id header,
 * and returns the stored record together with a success message. The get endpoint fetches one
 * record by gid and returns it directly as the response body.
 */
package com.miterex.corporate.copyTo;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

import java.net.URI;

@Controller
@RequestMapping("/corporate/copyto")
public class CopyToController {
    /**
     * Base URL of the corporate service; both remote paths in this controller are appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> savecopyTo(@RequestParam("ckdata") String ckdata, @RequestParam("cid") String cid, @RequestParam("id") String id) {
        Map<String, Object> resultMap = new HashMap<>();
        // Needs an authentication whose principal is a UserPrincipal, otherwise this line throws
        // before any remote call is made.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        CopyTo copy = new CopyTo();
        GeneralInfo generalInfo = new GeneralInfo();
        // A non-numeric cid makes parseInt throw NumberFormatException, so nothing is sent; for
        // example cid "42" becomes corporate id 42.
        generalInfo.setCorporateId(Integer.parseInt(cid));
        copy.setGeneralInfo(generalInfo);
        copy.setCopy_to(ckdata);
        copy.setId(id);
        copy.setCreatedBy(String.valueOf(user.getId()));
        copy.setCreatedDate(new Date());

        String entryPoint = CORPORATE + "/api/corporate/textCopy/save";

        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(copy), header);
        // Save has no try block, so any remote error reaches the caller, and successMsg is added
        // whenever the call returns, even when the body is null.
        CopyTo saved = template.exchange(entryPoint, HttpMethod.POST, req, CopyTo.class).getBody();
        resultMap.put("copyto", saved);
        resultMap.put("successMsg", "Successfully Saved.");
        return new ResponseEntity<Map<String, Object>>(resultMap, HttpStatus.OK);

    }

    @GetMapping("/get")
    @ResponseBody
    public CopyTo get(@RequestParam("gid") String gid) {
        // encode() percent-encodes gid in the query, so a value such as "a b" is sent as
        // gid=a%20b.
        URI endPoint = UriComponentsBuilder.fromUriString(CORPORATE + "/api/corporate/textCopy/get")
                .queryParam("gid", gid)
                .build()
                .encode()
                .toUri();
        // Starts as an empty CopyTo so a failed call returns an empty object rather than null; a
        // successful call with no body still yields null.
        CopyTo copyTo = new CopyTo();
        try {
            copyTo = template.exchange(endPoint, HttpMethod.GET, null, CopyTo.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return copyTo;

    }

}
