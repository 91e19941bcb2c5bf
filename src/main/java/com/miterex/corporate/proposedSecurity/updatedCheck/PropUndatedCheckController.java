/*
 * Turns parallel form lists into undated-cheque records and posts them as one JSON array to the
 * corporate API, returning the boolean it answers. Every record is linked to the same GeneralInfo,
 * which carries only the corporate id, and is stamped with the signed-in user's id and the current
 * time.
 */
package com.miterex.corporate.proposedSecurity.updatedCheck;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/proposedSecurity/undatedCheque/")
public class PropUndatedCheckController {
    /**
     * Service root that the fixed add path is appended to when the request is sent.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;


    @PostMapping("add")
    @ResponseBody
    public boolean saveUndatedCheque(@RequestParam(value = "noOfleaf") List<Long> noOfleafList,
                                     @RequestParam(value = "amount") List<Double> amountList,
                                     @RequestParam(value = "purpose") List<String> purposeList,
                                     @RequestParam(value = "remarks") List<String> remarksList,
                                     @RequestParam(value = "cid") Integer genInfoId) {
        // Records are built in request order, so entry i of each list makes up record i.
        List<PropUndatedCheckDto> udcList = new ArrayList<>();
        // One GeneralInfo instance is shared by every record in the batch; only its corporate id
        // is set before serialising.
        GeneralInfo generalInfo = new GeneralInfo();
        generalInfo.setCorporateId(genInfoId);
        // Throws ClassCastException unless the authenticated principal is a UserPrincipal.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The loop is sized by noOfleafList alone. The other lists need at least as many entries,
        // or get(i) throws; any extra entries are ignored. For example, noOfleaf=[2,3] and
        // amount=[100.0,200.0] give two records.
        for (int i = 0; i < noOfleafList.size(); i++) {
            PropUndatedCheckDto udc = new PropUndatedCheckDto();
            udc.setAmount(amountList.get(i));
            udc.setNoOfleaf(noOfleafList.get(i));
            udc.setPurpose(purposeList.get(i));
            udc.setRemarks(remarksList.get(i));
            udc.setGeneralInfo(generalInfo);
            udc.setCreatedBy(Long.toString(user.getId()));
            udc.setCreatedDate(new Date());
            udcList.add(udc);
        }

        // The user-id header repeats the same id that is written into createdBy.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<String> req = new HttpEntity<String>(jsonHandler.convertToJSON(udcList), header);
        // There is no try block here, so any client or server error from the exchange reaches the
        // caller instead of being turned into false.
        boolean send = template.exchange(CORPORATE_BASE_URL + "/api/corporate/proposedSecurity/undatedCheque/add", HttpMethod.POST, req, Boolean.class).getBody();
        return send;
    }

}
