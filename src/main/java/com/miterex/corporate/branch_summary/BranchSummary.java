/*
 * Holds one branch's summary figures, with most amounts and counts kept as strings and accessors
 * generated by Lombok's @Data.
 */
package com.miterex.corporate.branch_summary;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.Date;

/**
 * Unknown JSON properties make Jackson deserialization fail instead of being skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = false)
@Data
public class BranchSummary extends BaseInfo {

    private Integer branchId;
    private String branchName;

    /**
     * Written and parsed as a yyyy-MM-dd string rather than a numeric timestamp.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
    private Date brOpenDate;

    private String brPositionDt;

    private String rm;

    private String totalDeposite;

    private String totalLoanAdvance;

    private String adRatio;

    private String totalAccount;

    private String totalLoan;

    private String loanClient;


}
