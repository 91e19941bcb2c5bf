/*
 * Holds one acceptance line under an accept-liability record: LC number, outstanding amount,
 * accepting bank, acceptance and maturity dates, and remarks.
 */
package com.miterex.corporate.acceptliabilityupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class AcceptliabilityUpdateChild {
    private Integer id;
    private String abp_no;
    private String lc_number;
    private double lc_outstanding;
    private String accepting_bank;
    /**
     * Applies when binding request parameters in four-digit-year, month, day form; JSON bodies are
     * parsed by the JSON mapper instead.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date date_of_acceptance;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date date_of_maturity;
    private String overdue_reason;
    private String acceptRemarks;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
