/*
 * Holds one LC outstanding row as bound from forms and exchanged as JSON with the services. Lombok
 * @Data generates its accessors, and the audit setters the controller uses come from BaseInfo.
 */
package com.miterex.corporate.lcoutstanding;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class LCOutstandingEntity extends BaseInfo {
    private Integer lcoutstandingId;
    private String lcNumber;
    /**
     * The pattern lets Spring parse form values such as 2024-01-31 into these Date fields.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date openingDate;
    /**
     * The amounts are plain strings, so no numeric format is enforced here.
     */
    private String lcValue;
    private String lcOutstanding;
    private String margin;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date dateOfShipment;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date lcExpiryDate;
    private String reasonOverdue;
    private String lcoutRemarks;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
