/*
 * Serves two endpoints under /api/corporate/bgoutstanding, and both forward their work to remote
 * services through the shared RestTemplate. The save endpoint zips parallel request-parameter
 * lists into BgOutStanding rows, stamps each row with the corporate id and the logged-in user, and
 * posts them as JSON to the corporate service, returning that service's boolean answer. The SEBL
 * list endpoint relays three query values to the SEBL service and passes back the parsed list.
 */
package com.miterex.corporate.bgoutstanding;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/api/corporate/bgoutstanding")
public class BgOutStandingController {

    /**
     * Base URL of the corporate service; the save path is appended to it.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CMS_CORP_URL;

    /**
     * Base URL of the SEBL service used by the list endpoint.
     */
    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    /**
     * Each list parameter carries one column of a table, with index i of every list belonging to
     * row i; rows is the count the form reports, which may differ from the lists' lengths.
     */
    @PostMapping("/save")
    @ResponseBody
    public Boolean bgoutstanding(@RequestParam(value = "bg_pg_name") List<String> bg_pg_name,
                                 @RequestParam(value = "bg_amount") List<Double> bg_amount,
                                 @RequestParam(value = "isssue_date") @DateTimeFormat(pattern = "yyyy-MM-dd") List<Date> isssue_date,
                                 @RequestParam(value = "margin") List<Double> margin,
                                 @RequestParam(value = "beneficiary") List<String> beneficiary,
                                 @RequestParam(value = "purpose") List<String> purpose,
                                 @RequestParam(value = "expiry_date") @DateTimeFormat(pattern = "yyyy-MM-dd") List<Date> expiry_date,
                                 @RequestParam(value = "contact_amount") List<Double> contact_amount,
                                 @RequestParam(value = "contact_date") @DateTimeFormat(pattern = "yyyy-MM-dd") List<Date> contact_date,
                                 @RequestParam(value = "bgoutRemarks") List<String> bgoutRemarks,
                                 @RequestParam(value = "fetch_type") String[] fetch_type,
                                 @RequestParam(value = "cid") String cid,
                                 @RequestParam(value = "rows") int rows) {

        List<BgOutStanding> bgOutStandings = new ArrayList<>();
        // The principal must be a UserPrincipal; its id becomes both the creator of every row and
        // the user-id header sent onward.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // suppliedRows is the length of the longest column, and rowCount caps it by rows, so no
        // more entries are built than data arrived for; e.g. rows=3, bg_pg_name of size 2 and
        // fetch_type of length 3 give suppliedRows=3 and three rows.
        int suppliedRows = Math.max(fetch_type.length, Collections.max(java.util.Arrays.asList(
                bg_pg_name.size(), bg_amount.size(), isssue_date.size(), margin.size(),
                beneficiary.size(), purpose.size(), expiry_date.size(), contact_date.size(),
                contact_amount.size(), bgoutRemarks.size())));
        int rowCount = Math.min(rows, suppliedRows);
        for (int i = 0; i < rowCount; i++) {
            BgOutStanding bgOutStanding = new BgOutStanding();
            // Each column is bounds-checked on its own, so a shorter column leaves that field null
            // on later rows instead of throwing; in the example above, row 2 gets no bg_pg_name.
            if (i < bg_pg_name.size()) {
                bgOutStanding.setBg_pg_name(bg_pg_name.get(i));
            }
            if (i < bg_amount.size()) {
                bgOutStanding.setBg_amount(bg_amount.get(i));
            }
            if (i < isssue_date.size()) {
                bgOutStanding.setIsssue_date(isssue_date.get(i));
            }
            if (i < margin.size()) {
                bgOutStanding.setMargin(margin.get(i));
            }
            if (i < beneficiary.size()) {
                bgOutStanding.setBeneficiary(beneficiary.get(i));
            }
            if (i < purpose.size()) {
                bgOutStanding.setPurpose(purpose.get(i));
            }
            if (i < expiry_date.size()) {
                bgOutStanding.setExpiry_date(expiry_date.get(i));
            }
            if (i < contact_date.size()) {
                bgOutStanding.setContact_date(contact_date.get(i));
            }
            if (i < contact_amount.size()) {
                bgOutStanding.setContact_amount(contact_amount.get(i));
            }
            if (i < bgoutRemarks.size()) {
                bgOutStanding.setBgoutRemarks(bgoutRemarks.get(i));
            }
            if (i < fetch_type.length) {
                bgOutStanding.setFetch_type(fetch_type[i]);
            }
            GeneralInfo generalInfo = new GeneralInfo();
            // cid must parse as an int, otherwise NumberFormatException ends the request before
            // anything is sent; every row gets its own GeneralInfo with the same corporate id.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            bgOutStanding.setGeneralInfo(generalInfo);
            bgOutStanding.setCreatedBy(String.valueOf(user.getId()));
            // Creation time comes from this server's clock, one new Date per row.
            bgOutStanding.setCreatedDate(new Date());
            bgOutStandings.add(bgOutStanding);
        }
        String entryPoint = CMS_CORP_URL + "/api/corporate/bgoutstanding/save";
        // The acting user reaches the corporate service through this header as well as through
        // each row's createdBy.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        // The body is the JSON text that JsonHandler produces from the whole list, so all rows go
        // in one request.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(bgOutStandings), header);
        ResponseEntity<Boolean> response = template.exchange(entryPoint, HttpMethod.POST,req, Boolean.class);
        // The endpoint's answer mirrors the boolean body returned by the corporate service.
        if(response.getBody()){
            return true;
        }
        return false;
    }

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Proxies a SEBL lookup; pdate is passed through as text without being parsed here.
     */
    @GetMapping("/sebl/bgoutstanding/list")
    @ResponseBody
    public List<BgOutStanding> seblLIst(@RequestParam(value = "customerID") String customerID,
                                        @RequestParam(value = "groupID") String groupID,
                                        @RequestParam(value = "pdate") String pdate) {

        // Query values are passed as URI variables so they get encoded
        String endPoint= SEBL_BASE_URL+"/sebl/bg/outstanding/list?customerID={customerID}&groupID={groupID}&pdate={pdate}";

        // Starts as an empty list so that a failure of the call below still returns [] to the
        // client.
        List<BgOutStanding> bgOutStandings = new ArrayList<>();

        try {
            // The three trailing arguments fill {customerID}, {groupID} and {pdate} in that order,
            // and the ParameterizedTypeReference keeps the element type so the JSON array maps to
            // BgOutStanding objects.
            bgOutStandings = template.exchange(endPoint, HttpMethod.GET, null,new ParameterizedTypeReference<List<BgOutStanding>>(){}, customerID, groupID, pdate).getBody();
        } catch (Exception e) {
            // Failures are only printed here, so the caller receives the same empty list as for a
            // lookup with no results.
            e.printStackTrace();
        }
        return bgOutStandings;

    }
}
