/*
 * Holds one OD line of a customer record, with its limit, outstanding amount, reason, approval
 * reference, expiry and remarks; Lombok generates its accessors.
 */
package com.miterex.corporate.odOutstandingUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.Date;

@Data
public class OdOutstandingUpdatedChild {
    private Integer id;
    private String odNo;
    private double limits;
    private double outstanding;
    private String reason;
    private String approvalRef;
    private Date expiry;
    private String remarks;
    private String fetchType;
    private GeneralInfo generalInfo;
}
