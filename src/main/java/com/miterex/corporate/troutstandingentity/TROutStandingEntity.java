/*
 * Holds one row of a corporate's TR outstanding table, with audit fields from BaseInfo; equality
 * and hashing ignore those inherited fields.
 */
package com.miterex.corporate.troutstandingentity;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class TROutStandingEntity extends BaseInfo {

    private Long trId;
    private String accountNo;
    /**
     * Amounts are kept as strings, exactly as submitted or returned.
     */
    private String disbureAmount;
    /**
     * These dates bind from yyyy-MM-dd strings when Spring binds request parameters into this
     * type.
     */
    @DateTimeFormat(pattern="yyyy-MM-dd")
    private Date outstandingDate;
    private String outstandingAmount;
    @DateTimeFormat(pattern="yyyy-MM-dd")
    private Date dateOfCreation;
    @DateTimeFormat(pattern="yyyy-MM-dd")
    private Date expiryOn;
    private String reasonOverdue;
    private String troutRemarks;
    private String fetch_type;
    private GeneralInfo generalInfo;
}
