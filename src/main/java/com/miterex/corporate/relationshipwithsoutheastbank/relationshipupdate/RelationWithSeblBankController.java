/*
 * Proxies saving and listing of concern-name relationship records to the corporate service over
 * HTTP. Saving stamps each record with the signed-in user's id and the current time, sends the
 * records with a user-id header, and returns the remote boolean. Listing forwards the group id and
 * returns the remote list.
 */
package com.miterex.corporate.relationshipwithsoutheastbank.relationshipupdate;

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
@RequestMapping("/corporate/relationshipwithSEBL")
public class RelationWithSeblBankController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CMS_CORP_URL;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public boolean relationSave(@RequestBody RelationWithSeblBankWrapper concernNameWrapper) {
        // The principal is cast to UserPrincipal, so the authentication must carry that type; its
        // id feeds both the audit fields and the header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        // Audit fields are filled on every record before serialization so the remote side receives
        // them; an empty list skips the loop and is still forwarded.
        for (int i = 0; i < concernNameWrapper.getConcern_Name().size(); i++) {
            concernNameWrapper.getConcern_Name().get(i).setCreatedBy(String.valueOf(user.getId()));
            concernNameWrapper.getConcern_Name().get(i).setCreatedDate(new Date());
        }

        String entryPoint = CMS_CORP_URL+"/api/corporate/relationshipwithSEBL/save";

        HttpHeaders header = this.jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<List<String>> req = new HttpEntity(this.jsonHandler.convertToJSON(concernNameWrapper.getConcern_Name()), header);

        boolean result = template.exchange(entryPoint, HttpMethod.POST, req, Boolean.class).getBody();

        return result;
    }

    @GetMapping("/list")
    public List<RelationWithSeblBank> list(@RequestParam("gid") String gid) {
        String endpoint = CMS_CORP_URL + "/api/corporate/relationshipwithSEBL/list?cid={cid}";
        List<RelationWithSeblBank> concernNames = new ArrayList<>();
        try {
            // The gid request value fills the {cid} placeholder, so gid=42 yields .../list?cid=42.
            concernNames = template.exchange(
                    endpoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<RelationWithSeblBank>>() {
                    }, gid).getBody();
        } catch (Exception e) {
            // Any failure is printed and the empty list created above is returned instead, so
            // callers see the same result for an error as for no records.
            e.printStackTrace();
        }
        return concernNames;
    }

}
