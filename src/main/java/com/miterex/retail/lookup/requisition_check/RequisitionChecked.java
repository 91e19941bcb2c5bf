/*
 * Holds the data checked on a loan requisition: applicant identity and contact details, financial
 * figures, requested loan terms, and suggested terms with decisions. Lombok's @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.miterex.retail.lookup.requisition_check;

import com.miterex.base.BaseInfo;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
import com.miterex.retail.lookup.natureofproposalRetail.NatureOfProposal;
import lombok.Data;

import java.util.List;

@Data
public class RequisitionChecked extends BaseInfo {

    private Long id;
    /**
     * A primitive long, so an unset value reads as 0 rather than null, unlike id.
     */
    private long requisition_id;
    private String customerName;
    private String fatherName;
    private String motherName;
    private String dob;
    private String nid;
    private String passport;
    private String presentAddress;
    private String permanentAddress;
    private String professionalInfo;
    private String mobileNo;
    private String spouseName;
    private List<String> guarantorInfo;
    private String income;
    private String disposableAmount;
    private String netWorth;
    private String cib;
    private LoanTypeDto loanTypeEntity;

    private String requisitionNumber;
    private Integer branch_id;
    /**
     * Primitive boolean, false unless set; Lombok names its getter isForward.
     */
    private boolean forward;
    private String userDesignation;
    private String userFullName;
    private String reqLoanPurpose;

    private String decision;
    private String suggestedLoanTenor;
    private String suggestedLoanAmount;
    private LoanTypeDto suggestedloanTypeDto;
    private String expense;
    private String tin;
    private String loanAmount;
    private String loanTenor;
    private String interest;
    private String req_grace_period;
    private String req_emi;
    private String req_grace_interest;
    private String req_installment;
    private NatureOfProposal natureOfProposal;
    private String bcaDecision;
}
