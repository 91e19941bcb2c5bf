/*
 * Turns parallel form arrays into OtherCollateral objects and posts them as one JSON list to the
 * corporate service, returning the list the service sends back. Each row gets its own GeneralInfo
 * holding only the corporate id. The authenticated user's id goes into both createdBy and a
 * user-id header. Nothing is caught here, so any error propagates to the caller.
 */
package com.miterex.corporate.othercollateral;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/other/collateral")
public class OtherCollateralController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @PostMapping("/save")
    public List<OtherCollateral> save(@RequestParam("collateralType") String[] collateralType,
                                      @RequestParam("existingPresentValue") String[] existingPresentValue,
                                      @RequestParam("proposedValue") String[] proposedValue,
                                      @RequestParam("cid") String cid, @RequestParam("rows") int rows) {
        // The cast assumes the principal is a UserPrincipal; it is read once and reused for every
        // row and for the header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<OtherCollateral> otherCollaterals = new LinkedList<>();
        // rows drives the loop, not the array lengths: index i is read from all three arrays, so
        // each must hold at least rows entries or an ArrayIndexOutOfBoundsException is thrown;
        // e.g. rows=2 with two values per array yields two collaterals, and rows=0 posts an empty
        // list.
        for (int i = 0; i < rows; i++) {
            OtherCollateral otherCollateral = new OtherCollateral();
            GeneralInfo generalInfo = new GeneralInfo();
            // cid is parsed on every iteration, and when rows is positive a non-numeric value
            // throws NumberFormatException before any request is sent.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            otherCollateral.setGeneralInfo(generalInfo);
            otherCollateral.setCollateralType(collateralType[i]);
            otherCollateral.setExistingPresentValue(existingPresentValue[i]);
            otherCollateral.setProposedValue(proposedValue[i]);
            otherCollateral.setCreatedBy(String.valueOf(user.getId()));
            otherCollateral.setCreatedDate(new Date());
            otherCollaterals.add(otherCollateral);
        }
        String endpoint = CORPORATE_BASE_URL + "/api/other/collateral/save";
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<>(JsonHandler.convertToJSON(otherCollaterals),header);
        // The type reference lets the JSON array reply be read back as a typed list of
        // OtherCollateral.
        List<OtherCollateral> result = template.exchange(endpoint,HttpMethod.POST,req,new ParameterizedTypeReference<List<OtherCollateral>>() {
        }).getBody();
        return result;
    }

}
