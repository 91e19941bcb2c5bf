/*
 * Forwards declaration saves and lookups from the web layer to the corporate service, whose base
 * URL comes from configuration. Save builds a Declaration from form parameters, stamps audit
 * fields with the logged-in user's id, serializes it with JsonHandler and POSTs it with a user-id
 * header. Get forwards the gid query parameter and returns the service's reply as the JSON body.
 * Both calls go through the shared RestTemplate.
 */
package com.miterex.corporate.declaration;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.net.URI;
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

@RequestMapping("/corporate/declaration")
@Controller
public class DeclarationController {

    /**
     * Endpoint paths that start with '/' are appended to this value by plain concatenation, so a
     * trailing slash here would yield a double slash.
     */
    @Value(value = "${lms.services.module.corporate.api.base-url}")
    private String CORPORATE;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Returns 200 with the service's saved declaration under "declaration" and a fixed success
     * message; errors from parsing cid or from the remote call are not caught here and propagate
     * out of the handler.
     */
    @PostMapping("/save")
    public ResponseEntity<Map<String, Object>> savedeclaration(@RequestParam(value = "ckdata") String ckdata,
                                                               @RequestParam(value = "cid") String cid,
                                                               @RequestParam(value = "id") String id) {


        Map<String, Object> resultMap = new HashMap<>();

        // Assumes an authenticated UserPrincipal; the cast throws ClassCastException for any other
        // principal type.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        Declaration declaration = new Declaration();
        GeneralInfo generalInfo = new GeneralInfo();
        // cid must be a decimal integer, e.g. "12" gives corporate id 12, while "abc" throws
        // NumberFormatException before any remote call is made.
        generalInfo.setCorporateId(Integer.parseInt(cid));

        declaration.setGeneralInfo(generalInfo);
        declaration.setDec_laration(ckdata);
        declaration.setDec_id(id);

        // With an id, both the modified and created stamps get the current user and time; without
        // one, only the created stamps are set.
        if (declaration.getDec_id() != null) {
            declaration.setModifiedBy(String.valueOf(user.getId()));
            declaration.setModifiedDate(new Date());
            declaration.setCreatedBy(String.valueOf(user.getId()));
            declaration.setCreatedDate(new Date());
        } else {
            declaration.setCreatedBy(String.valueOf(user.getId()));
            declaration.setCreatedDate(new Date());
        }

        String entryPoint = CORPORATE + "/api/corporate/declaration/save";
        // The remote service receives the acting user's id in a user-id header alongside the JSON
        // body.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(jsonHandler.convertToJSON(declaration), header);
        // Whatever Declaration the service returns, including null for an empty body, is put in
        // the result map unchanged.
        Declaration saved = template.exchange(entryPoint, HttpMethod.POST, req, Declaration.class).getBody();
        resultMap.put("declaration", saved);
        resultMap.put("successMsg", "Successfully Saved.");
        return new ResponseEntity<>(resultMap, HttpStatus.OK);

    }

    @GetMapping("/get")
    @ResponseBody
    public Declaration get(@RequestParam("gid") String gid) {
        // Builds and encodes the URI so gid travels as a query parameter, e.g. gid 5 gives
        // .../api/corporate/declaration/get?gid=5.
        URI endPoint = UriComponentsBuilder.fromHttpUrl(CORPORATE + "/api/corporate/declaration/get")
                .queryParam("gid", gid)
                .build()
                .encode()
                .toUri();
        // Starts as an empty Declaration so a failed call returns an object with its own fields
        // null rather than null itself.
        Declaration declaration = new Declaration();
        try {
            declaration = template.exchange(endPoint, HttpMethod.GET, null, Declaration.class).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return declaration;
    }

}
