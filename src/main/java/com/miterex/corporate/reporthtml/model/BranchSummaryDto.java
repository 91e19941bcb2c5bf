/*
 * Flat row of strings for a branch summary. A few case fields are followed by paired fields with a
 * Pre and a Curt variant, such as depPre and depCurt. Every value is a string, so callers get back
 * exactly the text they set, with no parsing.
 */
package com.miterex.corporate.reporthtml.model;

import lombok.Data;

@Data
public class BranchSummaryDto {
    private String caseNo;
    private String receivedDate;
    private String querySentOnDate;
    private String ratingStatus;
    private String proposalTypeNew;
    private String branchName;
    private String openEndPre;
    private String postDatePre;
    private String postDateCurt;
    private String depPre;
    private String depCurt;
    private String loanAdvPre;
    private String loanAdvCurt;
    private String tInvCliPre;
    private String tInvCliCurt;
    private String tDeCliPre;
    private String tDeCliCurt;
    private String tInvAcPre;
    private String tInvAcCurt;
    private String tDepAcPre;
    private String tDepAcCurt;
    private String tCLPre;
    private String tCLCurt;
    private String clpctPre;
    private String clpctCurt;
}
