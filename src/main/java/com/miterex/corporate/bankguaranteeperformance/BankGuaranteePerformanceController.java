/*
 * Handles the bank guarantee performance screens: it returns the entry form view, turns the posted
 * form columns into one record per row and sends that list as JSON to the corporate API, and reads
 * existing records from the SEBL service. Both service calls use one injected RestTemplate and
 * base URLs taken from configuration. The save path needs an authenticated UserPrincipal, whose id
 * is written into each record and also sent in a user-id header.
 */
package com.miterex.corporate.bankguaranteeperformance;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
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
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.client.RestTemplate;

@Controller
@RequestMapping("/corporate/bankguarantee")
public class BankGuaranteePerformanceController {

    /**
     * Configured base address; the endpoint paths added to it below begin with a slash.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    @GetMapping("/create")
    public String create( ) {
        return "corporate/contents/initiation/forms/bankguaranteeperformance/bankguaranteeperformance";
    }

    /**
     * Each array holds one column of the form table, and rows gives how many records to build, so
     * the arrays may differ in length.
     */
    @PostMapping("/save")
    @ResponseBody
    public boolean save(
            @RequestParam("titleOfAcc") String[] titleOfAcc,
            @RequestParam("year") String[] year,
            @RequestParam("bgissuedNo") String[] BGIssuedNo,
            @RequestParam("bgissuedAmount") String[] BGIssuedAmount,
            @RequestParam("bgnotInForceNo") String[] BGNotInForceNo,
            @RequestParam("bgnotInForceAmount") String[] BGNotInForceAmount,
            @RequestParam("bgoutstandingNo") String[] BGOutstandingNo,
            @RequestParam("bgoutstandingAmount") String[] BGOutstandingAmount,
            @RequestParam("fetch_type") String[] fetch_type,
            @RequestParam("cid") String cid,
            @RequestParam("rows") int rows
    ) {
        // The cast needs an authenticated request whose principal is a UserPrincipal; otherwise it
        // throws before anything is built.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        List<BankGuaranteePerformance> bankGuaranteePerformances = new LinkedList<>();

        // The loop follows rows, not the array lengths, so rows 0 posts an empty list.
        for (int  i = 0; i < rows; i++) {
            BankGuaranteePerformance bankGuaranteePerformance = new BankGuaranteePerformance();

            GeneralInfo generalInfo = new GeneralInfo();
            // cid is parsed again for every row, and a non-numeric cid throws
            // NumberFormatException before any request is sent.
            generalInfo.setCorporateId(Integer.parseInt(cid));

            bankGuaranteePerformance.setGeneralInfo(generalInfo);

            // Each field is copied only when its array reaches index i. For example, with rows 3
            // and two year values, the third record gets no year.
            if (i < titleOfAcc.length) {
                bankGuaranteePerformance.setTitleOfAcc(titleOfAcc[i]);
            }

            if (i < year.length) {
                bankGuaranteePerformance.setYear(year[i]);
            }

            if (i < BGIssuedNo.length) {
                bankGuaranteePerformance.setBgissuedNo(BGIssuedNo[i]);
            }

            if (i < BGIssuedAmount.length) {
                bankGuaranteePerformance.setBgissuedAmount(BGIssuedAmount[i]);
            }
            if (i < BGNotInForceNo.length) {
                bankGuaranteePerformance.setBgnotInForceNo(BGNotInForceNo[i]);
            }

            if (i < BGNotInForceAmount.length) {
                bankGuaranteePerformance.setBgnotInForceAmount(BGNotInForceAmount[i]);
            }
            if (i < BGOutstandingNo.length) {
                bankGuaranteePerformance.setBgoutstandingNo(BGOutstandingNo[i]);
            }
            if (i < BGOutstandingAmount.length) {
                bankGuaranteePerformance.setBgoutstandingAmount(BGOutstandingAmount[i]);
            }
            if (i < fetch_type.length) {
                bankGuaranteePerformance.setFetch_type(fetch_type[i]);
            }

            bankGuaranteePerformance.setCreatedBy(String.valueOf(user.getId()));
            // Each record gets its own timestamp at the moment it is built.
            bankGuaranteePerformance.setCreatedDate(new Date());

            bankGuaranteePerformances.add(bankGuaranteePerformance);
        }

        System.out.println("bank guarantee : " + bankGuaranteePerformances);

        String endpoint = CORPORATE_BASE_URL + "/api/bank/guarantee/performance/save";
        // The caller's id travels in a header as well as in each record's createdBy field.
        HttpHeaders header = jsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<List<String>> req = new HttpEntity(jsonHandler.convertToJSON(bankGuaranteePerformances), header);
        // The Boolean body is unboxed into boolean, so an empty body raises NullPointerException,
        // which this method does not catch.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    /**
     * Any failure is printed and the empty list created below is returned.
     */
    @GetMapping("/sebl/list")
    @ResponseBody
    public List<BankGuaranteePerformance> seblList(@RequestParam("customerID") String customerID,
                                                   @RequestParam("groupID") String groupID) {
        List<BankGuaranteePerformance> bankGuaranteePerformances = new ArrayList<>();
        try {
            // URLEncoder uses form encoding, so a space becomes '+', for example "A B" becomes
            // "A+B".
            String endPoint = SEBL_BASE_URL + "/sebl/bank/guarantee/list?customerID=" + URLEncoder.encode(customerID, "UTF-8") +
                    "&groupID=" + URLEncoder.encode(groupID, "UTF-8");

            // Passing a URI rather than a String stops RestTemplate from expanding and encoding
            // the text again, so the values encoded above are not encoded twice.
            bankGuaranteePerformances = template.exchange(URI.create(endPoint), HttpMethod.GET, null, new ParameterizedTypeReference<List<BankGuaranteePerformance>>() {
            }).getBody();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bankGuaranteePerformances;
    }
}
