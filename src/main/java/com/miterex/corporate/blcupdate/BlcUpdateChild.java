/*
 * One LC row inside a BlcUpdate: its number, opening and expiry dates, value, outstanding amount,
 * overdue reason and remark.
 */
package com.miterex.corporate.blcupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class BlcUpdateChild {
    private Integer id;

    private String lcNumber;

    @DateTimeFormat( pattern="yyyy-MM-dd" )
    private Date openingDate;

    /**
     * These are primitive doubles, so an amount missing from the JSON deserializes as 0.0 rather
     * than null.
     */
    private double lcValue;
    private double lcOutstanding;

    @DateTimeFormat( pattern="yyyy-MM-dd" )

    private Date expiryDate;

    private String reasonOverdue;

    private String blcRemarks;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
