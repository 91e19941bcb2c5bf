/*
 * Data record for one time-loan row: limits, outstanding amount, expiry, approval reference,
 * remarks and reasons, linked to a general info record and audit fields from BaseInfo.
 */
package com.miterex.corporate.timeloanos;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class Timeloanos extends BaseInfo {
    private Long id;
    private String todNo;
    private String tlimits;
    private String toutstanding;
    /**
     * Spring form binding expects the expiry as year-month-day text.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date texpiry;
    private String tapprovalRef;
    private String tremarks;
    private String treasons;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
