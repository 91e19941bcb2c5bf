/*
 * Holds one credit-facility row that sets existing against proposed terms: limits, interest,
 * margin, commission and expiry dates, plus outstanding and overdue amounts. Lombok supplies the
 * accessors, and equality ignores the inherited BaseInfo fields. Amounts and rates are kept as
 * text, so nothing here parses or rounds them.
 */
package com.miterex.corporate.facilitysummery;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.settings.facilitytype.FacilityType;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.format.annotation.DateTimeFormat;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class FacilitySummeryEntity extends BaseInfo
{
     private Long facilitySummeryId;

     private FacilityType facilityType;

     private String existingLimit;

     private String proposedLimit;

     private String outstanding;

     private String overdue;

     private String interestExist;

     private String marginExist;

     private String commissionExist;

     private String interestPropose;

     private String marginPropose;

     private String commissionPropose;

    /**
     * Spring binds these from yyyy-MM-dd text, so a value in any other shape fails to bind.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
     private Date dateOfExpiryExist;

     @DateTimeFormat(pattern = "yyyy-MM-dd")
     private Date dateOfExpiryProposed;


     private String purpose;
     private String fetch_type;

     private String remarks;
     private String outer;

     private boolean innerLimit;
}
