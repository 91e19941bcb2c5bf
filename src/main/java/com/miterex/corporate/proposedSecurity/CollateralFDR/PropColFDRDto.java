/*
 * Carries one FDR collateral entry. Face value, interest rate and present value are held as
 * strings, so no parsing or range check happens at this layer.
 */
package com.miterex.corporate.proposedSecurity.CollateralFDR;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PropColFDRDto extends BaseInfo {
    private Long id;
    private String depositeType;
    /**
     * This pattern applies to Spring form and request-parameter binding; Jackson ignores it when
     * it reads a JSON body.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date issueDate;
    private String faceValue;
    private String  interestRate;
    private String presentValue;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date maturityDate;
    private String issuingAuth;
    private String benfidaryName;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
