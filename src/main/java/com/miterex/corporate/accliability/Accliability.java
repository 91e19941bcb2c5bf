/*
 * Holds one acceptance-liability row for a corporate customer. Lombok's @Data generates the
 * accessors the controller fills, and generalInfo ties the row to its corporate by ID.
 */
package com.miterex.corporate.accliability;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.Date;

@Data
public class Accliability extends BaseInfo {

    private Long accliability_id;
    private String abp_no;
    private String lc_number;
    private Double lc_outstanding;
    private String accepting_bank;
    private Date date_of_acceptance;
    private Date date_of_maturity;
    private String overdue_reason;
    private String acceptRemarks;
    private String fetch_type;
    private GeneralInfo generalInfo;

}
