/*
 * Lombok data holder for one account row under an FdbpUpdated record, with amounts, rate, dates
 * and remarks.
 */
package com.miterex.corporate.fdbpUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class FdbpUpdatedChild {
    private Long id;
    private String accNo;
    private double ctnAmt;
    private String intRt;
    private double outstanding;
    /**
     * Spring formatting binding reads these dates as four-digit year, month and day joined by
     * hyphens.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date creationDt;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expDt;
    private String overDueReason;
    private String remarks;
    private String fetchType;
    private GeneralInfo generalInfo;
}
