/*
 * Holds one funded-facility summary row, with existing and proposed limits, rates and dates, as
 * plain strings; Lombok supplies all accessors.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

/**
 * Lombok derives accessor names by capitalising the first letter only, so customer_NAME becomes
 * getCustomer_NAME and setCustomer_NAME.
 */
@Data
public class FacilitySummaryFundedProjection {
    private String customer_NAME;
    private String account_TITLE;
    private String remarks;
    private String account_NAME;
    private String purpose;
    private String name;
    private String over_DUE;
    private String margin_EXIST;
    private String fund_EX_LIMIT;
    private String fund_FINAL_OS;
    private String fund_PROP_LTD;
    /**
     * Amounts and rates are Strings, so nothing here parses or validates numbers.
     */
    private String outstanding;
    private String interest_EXIST;
    private String interest_PROPOSE;
    private String margin_PROPOSE;
    private String commission_PROPOSE;
    private String commission_EXIST;
    private String fund_FINAL_OVERDUE;
    private String proposed_LIMIT;
    private String existing_LIMIT;
    /**
     * Expiry dates are also Strings with no format enforced.
     */
    private String fund_DATE_EXP_EXIST;
    private String fund_DATE_EXP_PROPOSED;
}
