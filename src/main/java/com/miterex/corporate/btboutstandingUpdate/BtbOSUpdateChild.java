/*
 * Row nested under BtbOSUpdate, holding an LC's values in USD and BDT, its opening and expiry
 * dates and its remarks.
 */
package com.miterex.corporate.btboutstandingUpdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class BtbOSUpdateChild {
    private Integer id;
    private String lcNumber;
    /**
     * The pattern governs Spring's string-to-Date binding for this field; Jackson does not read it
     * when mapping JSON.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date openingDate;
    private double blcValueUSD;
    private double blcValueBDT;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expiryDate;
    private String reasonOverdue;
    private String btboutRemarks;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
