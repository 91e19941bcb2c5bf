/*
 * One deposit row of an FDR update: its type, face and present values, rate, issue and maturity
 * dates, issuer and beneficiary.
 */
package com.miterex.corporate.proposedSecurity.CollateralFdrupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class PropcolFdrUpdateChild {

    private Integer id;
    private String depositeType;
    /**
     * When Spring binds this field from text, it parses a yyyy-MM-dd date at day precision.
     */
    @DateTimeFormat(pattern="yyyy-MM-dd")
    private Date issueDate;
    /**
     * Face and present values are primitive doubles, so an absent value reads as 0.0.
     */
    private double faceValue;
    private String interestRate;
    private double presentValue;
    @DateTimeFormat(pattern="yyyy-MM-dd")
    private Date maturityDate;
    private String issuingAuth;
    private String benfidaryName;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
