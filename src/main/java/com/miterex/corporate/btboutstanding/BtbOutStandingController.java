/*
 * Web controller that serves the btboutstanding entry form and relays its data to remote services
 * through a shared RestTemplate. The form page gets a BtbLc fetched from the corporate API.
 * Submitted parallel arrays of column values are zipped into one BtbOutStandingEntity per row,
 * stamped with the current user's id, and posted as JSON to the corporate API; the list it returns
 * becomes the response body. A separate lookup forwards a customer id and date to the SEBL API and
 * returns its list.
 */
package com.miterex.corporate.btboutstanding;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.lebelnamesettings.btblc.BtbLc;
import com.miterex.user.UserPrincipal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/btboutstanding/entity")
public class BtbOutStandingController {

    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Autowired
    private RestTemplate template;
    @Autowired
    private JsonHandler jsonHandler;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @GetMapping("/create")
    public String create(Model model) {
        String endpoint = CORPORATE_BASE_URL + "/api/btblc/fetch";
        // Fetches one BtbLc by GET with no body or extra headers and exposes it to the view as the
        // model attribute btblc.
        BtbLc btbLc = template.exchange(endpoint, HttpMethod.GET, null, BtbLc.class).getBody();
        model.addAttribute("btblc", btbLc);
        return "corporate/contents/initiation/forms/btboutstanding/btboutstanding";
    }

    /**
     * Each array is one form column, and index i across all arrays makes up row i; rows is the
     * client's row count and cid the corporate id shared by every row.
     */
    @PostMapping("/save")
    @ResponseBody
    public List<BtbOutStandingEntity> save(@RequestParam("lcNumber") String[] lcNumber,
                                @RequestParam("openingDate") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] openingDate,
                                @RequestParam("lcValueUSD") String[] lcValueUSD,
                                @RequestParam("lcValueBDT") String[] lcValueBDT,
                                @RequestParam("expiryDate") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] expiryDate,
                                @RequestParam("reasonOverdue") String[] reasonOverdue,
                                @RequestParam("btboutRemarks") String[] btboutRemarks,
                                @RequestParam("fetch_type") String[] fetch_type,
                               @RequestParam("cid") String cid, @RequestParam("rows") int rows) {

        // Assumes an authenticated request whose principal is a UserPrincipal; any other principal
        // type fails with a ClassCastException before anything is sent.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        // The user id reaches the corporate API both as this user-id header and in each row's
        // createdBy.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));

        List<BtbOutStandingEntity> btbOutStandingEntities = new LinkedList<>();

        // Rows are capped by the client's count and by the longest column. Example: rows = 3,
        // lcNumber has 2 entries and expiryDate 4, so min(3, 4) = 3 rows, and row index 2 has a
        // null lcNumber. When rows is 0 or negative, an empty list is posted.
        int rowCount = Math.min(rows, maxLength(lcNumber.length, openingDate.length, lcValueUSD.length,
                lcValueBDT.length, expiryDate.length, reasonOverdue.length, btboutRemarks.length, fetch_type.length));

        for (int i = 0; i < rowCount; i++) {
            BtbOutStandingEntity btbOutStandingEntity = new BtbOutStandingEntity();

            GeneralInfo generalInfo = new GeneralInfo();
            // cid is parsed again for every row; a non-numeric cid throws NumberFormatException at
            // the first row, and with zero rows it is never parsed.
            generalInfo.setCorporateId(Integer.parseInt(cid));

            btbOutStandingEntity.setGeneralInfo(generalInfo);

            // Each bound check skips a column that has no entry at this index, leaving the field
            // null instead of throwing ArrayIndexOutOfBoundsException.
            if (i < lcNumber.length) btbOutStandingEntity.setLcNumber(lcNumber[i]);
            if (i < openingDate.length) btbOutStandingEntity.setOpeningDate(openingDate[i]);
            if (i < lcValueUSD.length) btbOutStandingEntity.setLcValueUSD(lcValueUSD[i]);
            if (i < lcValueBDT.length) btbOutStandingEntity.setLcValueBDT(lcValueBDT[i]);
            if (i < expiryDate.length) btbOutStandingEntity.setExpiryDate(expiryDate[i]);
            if (i < reasonOverdue.length) btbOutStandingEntity.setReasonOverdue(reasonOverdue[i]);
            if (i < btboutRemarks.length) btbOutStandingEntity.setBtboutRemarks(btboutRemarks[i]);
            if (i < fetch_type.length) btbOutStandingEntity.setFetch_type(fetch_type[i]);
            btbOutStandingEntity.setCreatedBy(String.valueOf(user.getId()));
            btbOutStandingEntity.setCreatedDate(new Date());

            btbOutStandingEntities.add(btbOutStandingEntity);
        }

        String endpoint = CORPORATE_BASE_URL + "/api/btboutstandingentity/save";
        // The rows are serialized by JsonHandler.convertToJSON and sent as the body together with
        // the user-id header.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(btbOutStandingEntities), header);
        // The anonymous ParameterizedTypeReference keeps the element type, so the reply is read as
        // a list of BtbOutStandingEntity; errors from this call are not caught here.
        List<BtbOutStandingEntity> result = template.exchange(endpoint, HttpMethod.POST, req, new ParameterizedTypeReference<List<BtbOutStandingEntity>>() {
        }).getBody();
        return result;
    }

    /**
     * Returns the largest of the given lengths, or 0 when called with none.
     */
    private static int maxLength(int... lengths) {
        int max = 0;
        for (int length : lengths) {
            max = Math.max(max, length);
        }
        return max;
    }
    /**
     * The result starts as an empty list, so a failed call still returns a JSON array.
     */
    @GetMapping("/sebl/list")
    @ResponseBody
    public List<BtbOutStandingEntity> seblList(@RequestParam("customerID") String customerID, @RequestParam("date") String date) {
        List<BtbOutStandingEntity> btbOutStandingEntities = new ArrayList<>();
        try {
            // query values are passed as URI variables so they get encoded
            String endPoint = SEBL_BASE_URL +  "/sebl/btb/outstanding/list"+"?customerID={customerID}&date={date}";
            btbOutStandingEntities = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<BtbOutStandingEntity>>() {
            }, customerID, date).getBody();
        } catch (Exception e) {
            // Any failure, including connection or HTTP errors, is printed and swallowed, so an
            // error reaches the client as an empty list.
            e.printStackTrace();
        }
        return btbOutStandingEntities;
    }



}
