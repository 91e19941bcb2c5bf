/*
 * One row of account details with amount, interest rate, outstanding balance, creation and expiry
 * dates, overdue reason, remarks and fetch type, linked to a GeneralInfo. Lombok generates the
 * accessors, and equality ignores the BaseInfo fields.
 */
package com.miterex.corporate.detailsfdbp;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@EqualsAndHashCode(callSuper = false)
public class DetailsFDBP extends BaseInfo {
    private Long details_fdbp_id;
    private String account_no;
    private double certain_amount;
    private double interest_rate;
    private double outstanding;
    /**
     * Form text binds to these dates only in year-month-day form.
     */
    @DateTimeFormat(pattern="yyyy-MM-dd")
    private Date creation_date;
    @DateTimeFormat(pattern="yyyy-MM-dd")
    private Date expiry_date;
    private String overdue_reason;
    private String fdbplRemarks;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
