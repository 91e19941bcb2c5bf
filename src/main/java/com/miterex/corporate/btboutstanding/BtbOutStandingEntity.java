/*
 * Holds one outstanding row as bound from the form and exchanged as JSON with the corporate and
 * SEBL APIs, with accessors generated by Lombok's @Data.
 */
package com.miterex.corporate.btboutstanding;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class BtbOutStandingEntity extends BaseInfo {

    private Integer btblcId;

    private String lcNumber;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date openingDate;

    private String lcValueUSD;

    private String lcValueBDT;

    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expiryDate;

    private String reasonOverdue;

    private String btboutRemarks;

    private String fetch_type;

    /**
     * When built by the controller, this carries only the corporate id.
     */
    private GeneralInfo generalInfo;
}
