/*
 * Describes a single LC within an outstanding update: its number, value, outstanding amount,
 * margin, key dates, overdue reason and remark.
 */
package com.miterex.corporate.lcoutstandingupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@EqualsAndHashCode
public class LcoutstandingUpdateChild {

    private Integer id;
    private String lcNumber;
    /**
     * This pattern applies to Spring parameter and form binding of the three dates, not to Jackson
     * reading a JSON body.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date openingDate;
    private double lcValue;
    private double lcOutstanding;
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
