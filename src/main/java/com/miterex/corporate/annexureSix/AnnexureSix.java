/*
 * Holds one annexure-six record: a numeric id, a numeric corporate id and all other fields as
 * strings, plus whatever BaseInfo adds. Lombok generates accessors and both constructors, and the
 * controller turns it into JSON for the corporate service and reads it back from the service's
 * responses.
 */
package com.miterex.corporate.annexureSix;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class AnnexureSix extends BaseInfo {

    private Long id;

    private String customerSegment;
    private String businessConcern;
    private String involvedPersons;
    private String totalAssets;
    private String workingCapitalLimit;
    private String recommendation;
    private String purpose;
    private String totalIncome;
    private String security;
    private String guarantor;
    private String interestRate;
    private String tenor;
    private String debtEquityRatio;
    private String repaymentMethod;
    private String nationality;
    private String age;
    private String disbursementMode;
    private String preCondition;
    private String cibReport;

    private String utilization;
    private String legalDocs;
    /**
     * Ties the record to a corporate; the controller never sets this itself, so on save it reaches
     * the service only as sent in the request body.
     */
    private Long corporateId;

}
