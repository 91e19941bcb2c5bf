/*
 * Passes FDR collateral entries between the browser and two back-end services. add takes a wrapper
 * of entries, stamps each with the current user and time, and posts the whole list as one JSON
 * array to the corporate service, returning its boolean reply. sebl/list fetches entries for a
 * customer and group from the SEBL service and returns them, or an empty list when the call fails.
 */
package com.miterex.corporate.proposedSecurity.CollateralFDR;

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
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/proposedSecurity/propColFDR/")
public class PropColFDRController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @PostMapping("add")
    @ResponseBody
    public boolean savePropColFDRDto(@RequestBody PropColFDRDtoWrapper fdrDtoWrapper) throws Exception {
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // Every entry in the batch gets the same user id but its own new Date, so timestamps
        // within one request can differ slightly.
        for (PropColFDRDto colFDRDto : fdrDtoWrapper.getProb_fdrs()) {
            colFDRDto.setCreatedBy(String.valueOf(user.getId()));
            colFDRDto.setCreatedDate(new Date());
        }
        // Only the list is serialized, not the wrapper, so the corporate service receives a bare
        // JSON array.
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(fdrDtoWrapper.getProb_fdrs()), jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId()))));
        boolean send = template.exchange(CORPORATE_BASE_URL + "/api/corporate/proposedSecurity/propColFDR/add", HttpMethod.POST, req, Boolean.class).getBody();
        return send;
    }

    @GetMapping("sebl/list")
    @ResponseBody
    public List<PropColFDRDto> seblList(
            @RequestParam("customerID") String customerId,
            @RequestParam("groupID") String groupID
    ) {
        List<PropColFDRDto> propColFDRDtos = new ArrayList<>();
        try {
            String endPoint = SEBL_BASE_URL + "/sebl/propcol/fdr/list?customerID={customerID}&groupID={groupID}";
            // customerId and groupID fill {customerID} and {groupID} in that order as positional
            // URI variables; the type reference lets the response be read as a typed list.
            propColFDRDtos = template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<PropColFDRDto>>() {
                    },
                    customerId,
                    groupID
            ).getBody();

        }catch (Exception e){
            // Any failure, including an HTTP error status, is only printed, so the result is the
            // empty list created above.
            e.printStackTrace();
        }

        return propColFDRDtos;
    }
}
