/*
 * Exposes two endpoints that relay account turnover data to other services. The save endpoint
 * rebuilds records from parallel request-parameter arrays and stamps each with the caller's id and
 * the corporate id. It then posts the whole list as one body to the corporate service and returns
 * that service's boolean reply. The SEBL list endpoint forwards a customer and group id to the
 * SEBL service and returns the records it sends back. Both base URLs come from configuration, and
 * both calls share the injected RestTemplate.
 */
package com.miterex.corporate.accountturnover;

import com.miterex.base.JsonHandler;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.user.UserPrincipal;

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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/account/turn/over")
public class AccountTurnOverController {
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Each parameter array is one column of a posted table, and index i across all arrays forms
     * row i.
     */
    @PostMapping(value = "/save")
    public boolean save(
            @RequestParam(value = "bank") String[] bank,
            @RequestParam(value = "account") String[] account,
            @RequestParam(value = "year") String[] year,
            @RequestParam(value = "limits") String[] limits,
            @RequestParam(value = "debitSum") String[] debitSum,
            @RequestParam(value = "creditSum") String[] creditSum,
            @RequestParam(value = "highestBalance") String[] highestBalance,
            @RequestParam(value = "lowestBalance") String[] lowestBalance,
            @RequestParam(value = "averageBalance") String[] averageBalance,
            @RequestParam(value = "roleOverTime") String[] roleOverTime,
            @RequestParam(value = "noOfAdjustment") String[] noOfAdjustment,
            @RequestParam(value = "fetch_type") String[] fetchType,
            @RequestParam(value = "cid") String cid,
            @RequestParam(value = "rows") int rows
    ) {
        // The principal must be a UserPrincipal, or this cast throws ClassCastException.
        var user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        List<AccountTurnOver> accountTurnOverList = new LinkedList<>();

        // Rows are capped by both the client's count and the longest column, so a column shorter
        // than the row count leaves that field null instead of failing. For example, rows 5, three
        // bank values and two year values give 3 rows, and the third has no year. A zero or
        // negative rows value sends an empty list.
        int rowCount = Math.min(rows, longest(bank, account, year, limits, debitSum, creditSum, highestBalance,
                lowestBalance, averageBalance, roleOverTime, noOfAdjustment, fetchType));

        for (int i = 0; i < rowCount; i++) {
            AccountTurnOver accountTurnOver = new AccountTurnOver();

            GeneralInfo generalInfo = new GeneralInfo();
            // Because cid is parsed inside the loop, a non-numeric value throws
            // NumberFormatException only when at least one row is built.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            accountTurnOver.setGeneralInfo(generalInfo);

            // Each index is checked against its own array, because the columns may differ in
            // length.
            if (i < bank.length) accountTurnOver.setBank(bank[i]);
            if (i < account.length) accountTurnOver.setAccount(account[i]);
            if (i < year.length) accountTurnOver.setYear(year[i]);
            if (i < limits.length) accountTurnOver.setLimits(limits[i]);
            if (i < debitSum.length) accountTurnOver.setDebitSum(debitSum[i]);
            if (i < creditSum.length) accountTurnOver.setCreditSum(creditSum[i]);
            if (i < highestBalance.length) accountTurnOver.setHighestBalance(highestBalance[i]);
            if (i < lowestBalance.length) accountTurnOver.setLowestBalance(lowestBalance[i]);
            if (i < averageBalance.length) accountTurnOver.setAverageBalance(averageBalance[i]);
            if (i < roleOverTime.length) accountTurnOver.setRoleOverTime(roleOverTime[i]);
            if (i < noOfAdjustment.length) accountTurnOver.setNoOfAdjustment(noOfAdjustment[i]);
            if (i < fetchType.length) accountTurnOver.setFetch_type(fetchType[i]);

            accountTurnOver.setCreatedBy(String.valueOf(user.getId()));
            accountTurnOver.setCreatedDate(new Date());

            accountTurnOverList.add(accountTurnOver);
        }

        String endpoint = CORPORATE_BASE_URL + "/api/account/turn/over/save";
        // The caller's id goes both into each record's createdBy and into a user-id header.
        HttpHeaders header = JsonHandler.setHeader(Collections.singletonMap("user-id", String.valueOf(user.getId())));
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(accountTurnOverList), header);
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();
        return result;
    }

    /**
     * Returns the greatest array length and skips null arrays, so it returns 0 when no arrays are
     * given or all are null or empty.
     */
    private static int longest(String[]... columns) {
        int max = 0;
        for (String[] column : columns) {
            if (column != null && column.length > max) max = column.length;
        }
        return max;
    }

    @GetMapping(value = "/sebl/list")
    public List<AccountTurnOver> seblList(
            @RequestParam("customerID") String customerID,
            @RequestParam("groupID") String groupID
    ) {
        List<AccountTurnOver> accountTurnOvers = new ArrayList<>();
        try {
            // query values are passed as URI variables so they get encoded
            String endPoint = SEBL_BASE_URL + "/sebl/account/turnover/list?customerID={customerID}&groupID={groupID}";

            // The two trailing arguments fill the URI placeholders in order, customerID then
            // groupID.
            accountTurnOvers = template.exchange(
                    endPoint,
                    HttpMethod.GET,
                    null,
                    new ParameterizedTypeReference<List<AccountTurnOver>>() {
                    },
                    customerID,
                    groupID
            ).getBody();
        } catch (Exception e) {
            // Any failure, including an error status that RestTemplate raises as an exception, is
            // printed, and the empty list is returned instead.
            e.printStackTrace();
        }
        return accountTurnOvers;
    }
}
