/*
 * Turns a form's parallel per-row arrays into a list of Edf records and posts them as JSON to the
 * corporate service's save endpoint, returning that service's boolean reply. The current user's id
 * is stamped as creator on each record and is also sent in a user-id header.
 */
package com.miterex.corporate.edf;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.format.annotation.DateTimeFormat;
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
@RequestMapping(value = "/corporate/edf")
public class EdfController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Index i across every array builds row i, so each array must hold at least rows entries or an
     * ArrayIndexOutOfBoundsException is thrown. With rows=2 only indices 0 and 1 are read and any
     * extra entries are ignored, while rows=0 sends an empty list.
     */
    @PostMapping("/save")
    @ResponseBody
    public boolean save(@RequestParam("lcNumber")String lcNumber[],
                        @RequestParam("openingDate")@DateTimeFormat(pattern = "yyyy-MM-dd")Date openingDate[],
                        @RequestParam("lcValueUSD")String lcValueUSD[],
                        @RequestParam("lcValueBDT")String lcValueBDT[],
                        @RequestParam("expiryDate")@DateTimeFormat(pattern = "yyyy-MM-dd")Date expiryDate[],
                        @RequestParam("reasonOverdue")String reasonOverdue[],
                        @RequestParam("cid")String cid,
                        @RequestParam("rows")int rows)
    {
        // Assumes the authenticated principal is a UserPrincipal; any other principal type makes
        // the cast throw ClassCastException.
        UserPrincipal user    = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        HttpHeaders header    = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        List<Edf> edfList     = new LinkedList<>();
        for (int i=0; i<rows; i++) {
            Edf edf               = new Edf();
            GeneralInfo generalInfo   = new GeneralInfo();
            // cid is parsed inside the loop, so a non-numeric cid throws NumberFormatException on
            // the first row. Each row gets its own GeneralInfo object, all holding the same
            // corporate id.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            edf.setGeneralInfo(generalInfo);
            edf.setLcNumber(lcNumber[i]);
            edf.setOpeningDate(openingDate[i]);
            edf.setLcValueUSD(lcValueUSD[i]);
            edf.setLcValueBDT(lcValueBDT[i]);
            edf.setExpiryDate(expiryDate[i]);
            edf.setReasonOverdue(reasonOverdue[i]);
            edf.setCreatedBy(String.valueOf(user.getId()));
            edf.setCreatedDate(new Date());
            edfList.add(edf);
        }

        String endpoint         = CORPORATE_BASE_URL + "/api/edf/save";
        // The request body is the JSON text returned by convertToJSON rather than the list itself,
        // and it is paired with the user-id header.
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(edfList),header);
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }
}
