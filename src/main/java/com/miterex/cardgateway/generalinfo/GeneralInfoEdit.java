/*
 * Carries edited card general-information fields as strings; Lombok's @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.miterex.cardgateway.generalinfo;

import lombok.Data;

@Data
public class GeneralInfoEdit {

    private String cardId;
    private String application_type_edit;
    private String cardTypeIdSelected_edit;
    private String customer_type_edit;
    private String currencyType_edit;
    private String natrPropId_edit;
    /**
     * Limits, rates and totals are plain text, so no numeric parsing or range check happens here.
     */
    private String local_proposed_limit_bdt;
    private String usd_proposed;
    private String conversation_Rate;
    private String total_bdt;
    private String ex_limit;
    private String ex_usd;
    private String total_lmit;
    private String genPaymnetStatus;

}
