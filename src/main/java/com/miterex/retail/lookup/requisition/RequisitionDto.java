/*
 * Holds the data of one loan requisition as a Lombok bean: the applicant's identity and contact
 * details, financial figures, the requested loan terms and workflow flags, with accessors
 * generated at compile time.
 */
package com.miterex.retail.lookup.requisition;

import com.miterex.base.BaseInfo;
import com.miterex.retail.lookup.loantype.LoanTypeDto;
import com.miterex.retail.lookup.natureofproposalRetail.NatureOfProposal;
import lombok.Data;

import java.util.List;

@Data
public class RequisitionDto extends BaseInfo {
    private Long id;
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
    /**
     * Figures such as income and amounts are kept as text; nothing here parses or validates them.
     */
    private String income;
    private String disposableAmount;
    private String netWorth;
    private String cib;
    private LoanTypeDto loanTypeDto;
    private String expense;
    private String requisitionNumber;
    private Integer branchId;
    /**
     * These flags are primitive booleans, so they start false and their generated getters use an
     * is prefix, as in isForward.
     */
    private boolean forward;
    private boolean initiable;
    private String reqLoanPurpose;
    private String dmsFileId;
    private boolean createReport;
    private String documentType;
    private boolean initiated;
    private boolean rejected;
    private String tin;
    private String loanAmount;
    private String loanTenor;
    private String interest;
    private String req_grace_period;
    private String req_emi;
    private String req_grace_interest;
    private String req_installment;
    private String proposedSecurity;
    private String comments;
    private String decision;
    private NatureOfProposal natureOfProposal;
    private String bcaDecision;
    private String age;
    private String approver;
    private String recommender;
    private boolean boccRejected;
    private boolean boccRejectedFileEdit;
}
