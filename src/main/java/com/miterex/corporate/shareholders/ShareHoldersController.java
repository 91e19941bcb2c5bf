/*
 * Takes a multi-row shareholder form and turns each row into a ShareHolders stamped with the
 * current user. It then sends the whole batch as one JSON POST to the corporate service and
 * returns that service's true or false answer.
 */
package com.miterex.corporate.shareholders;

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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/share/holders")
public class ShareHoldersController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;
    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Each field arrives as a parallel array in which index i belongs to row i, and rows says how
     * many indexes to read. If rows is larger than any array, an ArrayIndexOutOfBoundsException is
     * thrown before anything is sent; a rows value of 0 sends an empty list.
     */
    @PostMapping(value = "/save")
    public boolean save(@RequestParam("name") String[] name,
                        @RequestParam("designation") String[] designation,
                        @RequestParam("dob") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] dob,
                        @RequestParam("fatherName") String[] fatherName,
                        @RequestParam("motherName") String[] motherName,
                        @RequestParam("address") String[] address,
                        @RequestParam("share") String[] share,
                        @RequestParam("netWorth") String[] netWorth,
                        @RequestParam("directorFi") String[] directorFi,
                        @RequestParam("fiName") String[] fiName,
                        @RequestParam("cid") String cid,
                        @RequestParam("rows") int rows) {

        // The principal is cast to UserPrincipal, so this endpoint needs an authenticated context
        // whose principal has that type; its id serves both as createdBy and as the user-id
        // header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<ShareHolders> shareHolderss = new LinkedList<>();

        for (int i = 0; i < rows; i++) {
            ShareHolders shareHolders = new ShareHolders();
            GeneralInfo generalInfo = new GeneralInfo();
            // cid is parsed on every row, so a non-numeric value fails with NumberFormatException.
            // Each row gets its own GeneralInfo that holds only the corporate id; for example, cid
            // "42" gives corporateId 42 on every row.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            shareHolders.setGeneralInfo(generalInfo);
            shareHolders.setName(name[i]);
            shareHolders.setDesignation(designation[i]);
            shareHolders.setDob(dob[i]);
            shareHolders.setFatherName(fatherName[i]);
            shareHolders.setMotherName(motherName[i]);
            shareHolders.setAddress(address[i]);
            shareHolders.setShare(share[i]);
            shareHolders.setNetWorth(netWorth[i]);
            shareHolders.setDirectorFi(directorFi[i]);
            shareHolders.setFiName(fiName[i]);

            shareHolders.setCreatedBy(String.valueOf(user.getId()));
            shareHolders.setCreatedDate(new Date());

            shareHolderss.add(shareHolders);
        }

        String endpoint = CORPORATE_BASE_URL + "/api/share/holders/save";

        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(shareHolderss), header);
        // The Boolean body is unboxed into boolean, so an empty response body throws a
        // NullPointerException instead of returning false.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }
}
