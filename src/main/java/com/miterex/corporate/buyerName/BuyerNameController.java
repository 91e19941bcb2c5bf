/*
 * Builds buyer-name records for one corporate and posts them as JSON to the corporate service,
 * returning its boolean reply. The save handler reads the logged-in user from the Spring Security
 * context, uses that user's id both as the "user-id" request header and as the createdBy stamp,
 * and gives every record the same GeneralInfo corporate id.
 */
package com.miterex.corporate.buyerName;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/corporate/buyerName")
public class BuyerNameController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    @ResponseBody
    public boolean save(@RequestParam("name") String[] name, @RequestParam("cid") String cid, @RequestParam("rows") int rows) {
        // The principal is cast straight to UserPrincipal, so this handler expects an
        // authenticated request whose principal has that type.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        List<BuyerName> buyerNames = new LinkedList<>();
        // The row count comes from the rows parameter, not from the names array. For example,
        // rows=3 with two names gives a third record with no name, and rows=1 with two names drops
        // the second name. With rows=0 nothing is built, cid is never parsed and an empty list is
        // sent.
        for (int i = 0; i < rows; i++) {
            BuyerName buyerName = new BuyerName();
            GeneralInfo generalInfo = new GeneralInfo();
            // cid is parsed on each pass, so a non-numeric cid throws NumberFormatException before
            // any request is made.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            buyerName.setGeneralInfo(generalInfo);
            if (i < name.length) {
                buyerName.setName(name[i]);
            }
            buyerName.setCreatedBy(String.valueOf(user.getId()));
            buyerName.setCreatedDate(new Date());
            buyerNames.add(buyerName);
        }

        String endpoint = CORPORATE_BASE_URL + "/api/corporate/buyerName/save";
        // The body is the list already serialised to JSON text, sent together with the user-id
        // header.
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(buyerNames), header);
        // The remote Boolean body is returned as this endpoint's result.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }
}
