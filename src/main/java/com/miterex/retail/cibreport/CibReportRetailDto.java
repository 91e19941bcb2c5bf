/*
 * Carries one CIB report of a retail loan between this module and the retail API: its status,
 * loan, facility count, report date and stored document reference.
 */
package com.miterex.retail.cibreport;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;

import javax.persistence.Transient;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CibReportRetailDto extends BaseInfo {

    private Long cibReportId;
    private CIBStatusRetailDto cibStatus;
    private LoanGeneralInfoDTO loan;

    private String noOfFacility;
    private String cibReportDate;

    private String cibOutstandingAmount;
    private String overdueAmount;
    /**
     * Id returned by the document service when a file is stored with the report.
     */
    private String dmsFileId;
    @Transient
    private String documentUrl;
    @Transient
    private String documentName;
    @Transient
    private String documentType;
    @Transient
    private boolean isDocUploaded;
}
