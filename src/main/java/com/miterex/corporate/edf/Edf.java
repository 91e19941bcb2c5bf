/*
 * Holds one EDF row of a corporate record: an LC number, opening and expiry dates, LC values in
 * USD and BDT kept as text, an overdue reason and the owning GeneralInfo, with Lombok generating
 * the accessors.
 */
package com.miterex.corporate.edf;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * callSuper = false makes equals and hashCode compare only the fields declared here and ignore
 * those inherited from BaseInfo.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class Edf extends BaseInfo {

    private Integer btblcId;
    private String lcNumber;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date openingDate;
    private String lcValueUSD;
    private String lcValueBDT;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date expiryDate;
    private String reasonOverdue;
    private GeneralInfo generalInfo;

}
