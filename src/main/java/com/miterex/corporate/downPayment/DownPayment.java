/*
 * Data holder for one down-payment row of a corporate account, linked to the client through
 * GeneralInfo; both date fields bind from year-month-day text through DateTimeFormat.
 */
package com.miterex.corporate.downPayment;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class DownPayment {
    private Integer id;
    private String accNo;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date presentExp;
    private int proposedNRS;
    private double osTkDP;
    private double overDueTkDp;
    private double reqDpPerCir;
    private double alreadyTakenDp;
    private double outstanding;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date takenOnDp;
    private double presentOsTknDp;
    private GeneralInfo generalInfo;
}
