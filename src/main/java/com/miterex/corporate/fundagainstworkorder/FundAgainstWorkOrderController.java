/*
 * Exposes two HTTP endpoints that relay funding-against-work-order rows to remote services through
 * RestTemplate. The save endpoint rebuilds rows from parallel request-parameter arrays and stamps
 * each one with the corporate id and the logged-in user. It then forwards the whole list as one
 * POST to the corporate service and returns that service's boolean answer. The list endpoint
 * passes a customer id and a date to the SEBL service and returns the rows it sends back, or an
 * empty list if the call throws.
 */
package com.miterex.corporate.fundagainstworkorder;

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
import org.springframework.format.annotation.DateTimeFormat;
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
@RequestMapping("/fund/against/work/order")
public class FundAgainstWorkOrderController {

    /**
     * Both base URLs come from configuration, and each request appends its endpoint path to one of
     * them.
     */
    @Value("${lms.services.module.corporate.api.base-url}")
    private String CORPORATE_BASE_URL;

    @Value("${lms.services.module.sebl.api.base-url}")
    private String SEBL_BASE_URL;

    @Autowired
    private RestTemplate template;

    @Autowired
    private JsonHandler jsonHandler;

    /**
     * Each field arrives as an array with one entry per table row, and index i across all arrays
     * makes up row i. Every parameter is required, so Spring rejects a request lacking any of
     * these names before the method runs. The expBillSet parameter binds to
     * expectedDateBillToBeSettled.
     */
    @PostMapping("/save")
    public boolean save(@RequestParam("issueingAuthority") String[] issueingAuthority,
                        @RequestParam("issuanceDate") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] issuanceDate,
                        @RequestParam("woNo") String[] woNo,
                        @RequestParam("woType") String[] woType,
                        @RequestParam("woValue") String[] woValue,
                        @RequestParam("expiry") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] expiry,
                        @RequestParam("workProgressSchedue") String[] workProgressSchedue,
                        @RequestParam("workProgressActual") String[] workProgressActual,
                        @RequestParam("expectedDateOfComplete") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] expectedDateOfComplete,
                        @RequestParam("bgNo") String[] bgNo,
                        @RequestParam("disbursementAmount") String[] disbursementAmount,
                        @RequestParam("disbursementDate") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] disbursementDate,
                        @RequestParam("dateOfExpiry") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] dateOfExpiry,
                        @RequestParam("totalBillSubmitted") String[] totalBillSubmitted,
                        @RequestParam("netBillReceived") String[] netBillReceived,
                        @RequestParam("planedDeduction") String[] planedDeduction,
                        @RequestParam("netRemainingBill") String[] netRemainingBill,
                        @RequestParam("expBillSet") @DateTimeFormat(pattern = "yyyy-MM-dd") Date[] expectedDateBillToBeSettled,
                        @RequestParam("loanOS") String[] loanOS,
                        @RequestParam("fundagRemarks") String[] fundagRemarks,
                        @RequestParam("fetch_type") String[] fetch_type,
                        @RequestParam("cid") String cid,
                        @RequestParam("rows") int rows) {

        // The cast assumes the principal is a UserPrincipal. Its id is used both as each row's
        // creator and as the user-id header.
        UserPrincipal user = (UserPrincipal) SecurityContextHolder.getContext().getAuthentication().getPrincipal();

        List<FundAgainstWorkOrder> fundAgainstWorkOrders = new LinkedList<>();

        // rows alone decides how many objects are built, so rows of 0 or less sends an empty list.
        // Example: rows = 3 with woNo holding two values gives three objects, and the third has a
        // null woNo but still gets the corporate and creator set.
        for (int i = 0; i < rows; i++) {
            FundAgainstWorkOrder fundAgainstWorkOrder = new FundAgainstWorkOrder();
            GeneralInfo generalInfo = new GeneralInfo();
            // cid is parsed inside the loop, so a non-numeric cid throws NumberFormatException on
            // the first row and nothing is sent. Each row gets its own GeneralInfo instead of
            // sharing one instance.
            generalInfo.setCorporateId(Integer.parseInt(cid));
            fundAgainstWorkOrder.setGeneralInfo(generalInfo);

            // Each guard checks the index against its own array, since the arrays may differ in
            // length. A short array leaves that field null on later rows instead of throwing
            // ArrayIndexOutOfBoundsException.
            if (i < issueingAuthority.length) {
                fundAgainstWorkOrder.setIssueingAuthority(issueingAuthority[i]);
            }

            if (i < issuanceDate.length) {
                fundAgainstWorkOrder.setIssuanceDate(issuanceDate[i]);
            }

            if (i < woNo.length) {
                fundAgainstWorkOrder.setWoNo(woNo[i]);
            }

            if (i < woType.length) {
                fundAgainstWorkOrder.setWoType(woType[i]);
            }

            if (i < woValue.length) {
                fundAgainstWorkOrder.setWoValue(woValue[i]);
            }

            if (i < expiry.length) {
                fundAgainstWorkOrder.setExpiry(expiry[i]);
            }

            if (i < workProgressSchedue.length) {
                fundAgainstWorkOrder.setWorkProgressSchedue(workProgressSchedue[i]);
            }

            if (i < workProgressActual.length) {
                fundAgainstWorkOrder.setWorkProgressActual(workProgressActual[i]);
            }

            if (i < expectedDateOfComplete.length) {
                fundAgainstWorkOrder.setExpectedDateOfComplete(expectedDateOfComplete[i]);
            }

            if (i < bgNo.length) {
                fundAgainstWorkOrder.setBgNo(bgNo[i]);
            }

            if (i < disbursementAmount.length) {
                fundAgainstWorkOrder.setDisbursementAmount(disbursementAmount[i]);
            }

            if (i < disbursementDate.length) {
                fundAgainstWorkOrder.setDisbursementDate(disbursementDate[i]);
            }

            if (i < dateOfExpiry.length) {
                fundAgainstWorkOrder.setDateOfExpiry(dateOfExpiry[i]);
            }

            if (i < totalBillSubmitted.length) {
                fundAgainstWorkOrder.setTotalBillSubmitted(totalBillSubmitted[i]);
            }

            if (i < netBillReceived.length) {
                fundAgainstWorkOrder.setNetBillReceived(netBillReceived[i]);
            }

            if (i < planedDeduction.length) {
                fundAgainstWorkOrder.setPlanedDeduction(planedDeduction[i]);
            }

            if (i < netRemainingBill.length) {
                fundAgainstWorkOrder.setNetRemainingBill(netRemainingBill[i]);
            }

            if (i < expectedDateBillToBeSettled.length) {
                fundAgainstWorkOrder.setExpBillSet(expectedDateBillToBeSettled[i]);
            }

            if (i < loanOS.length) {
                fundAgainstWorkOrder.setLoanOS(loanOS[i]);
            }

            if (i < fundagRemarks.length) {
                fundAgainstWorkOrder.setFundagRemarks(fundagRemarks[i]);
            }

            if (i < fetch_type.length) {
                fundAgainstWorkOrder.setFetch_type(fetch_type[i]);
            }

            // All rows in one request get the same creator id, but each gets its own new Date,
            // taken when the loop reaches that row.
            fundAgainstWorkOrder.setCreatedBy(String.valueOf(user.getId()));
            fundAgainstWorkOrder.setCreatedDate(new Date());

            fundAgainstWorkOrders.add(fundAgainstWorkOrder);

        }

        // Prints the whole list to standard output through the Lombok-generated toString.
        System.out.println("fundagainstworkordervalues : " + fundAgainstWorkOrders);

        String endpoint = CORPORATE_BASE_URL +"/api/fund/against/work/order/save";

        // The caller's id travels in a user-id header as well as inside each row.
        HttpHeaders header =JsonHandler.setHeader(Collections.singletonMap("user-id",String.valueOf(user.getId())));

        // JsonHandler converts the whole list, and the result is sent with the header as the body
        // of a single POST for all rows.
        HttpEntity<List<String>> req = new HttpEntity(JsonHandler.convertToJSON(fundAgainstWorkOrders),header);

        // Errors from the remote call are not caught here, so they propagate to the client of this
        // endpoint.
        boolean result = template.exchange(endpoint, HttpMethod.POST, req, Boolean.class).getBody();

        return result;
    }

    /**
     * Returns the SEBL service's rows for a customer and a date string, passed through unchanged.
     */
    @GetMapping("/sebl/list")
    public List<FundAgainstWorkOrder> seblList(@RequestParam("customerID") String cusId, @RequestParam("date") String date) {
        // Starts as an empty list, so the method has a result to return when the call below
        // throws.
        List<FundAgainstWorkOrder> fundAgainstWorkOrders = new ArrayList<>();
        try {
            // query values are passed as URI variables so they get encoded
            String endPoint =SEBL_BASE_URL+ "/sebl/fund/against/work/order?customerID={customerID}&date={date}";
            // The anonymous ParameterizedTypeReference keeps the List element type, so the
            // response JSON is read into FundAgainstWorkOrder objects. cusId and date fill the two
            // placeholders in order.
            fundAgainstWorkOrders = template.exchange(endPoint, HttpMethod.GET, null, new ParameterizedTypeReference<List<FundAgainstWorkOrder>>() {
            }, cusId, date).getBody();

        } catch (Exception e) {
            // The error is only printed, and the caller then gets the empty list, so a failure
            // looks the same as having no data.
            e.printStackTrace();
        }
        return fundAgainstWorkOrders;
    }
}
