/*
 * Holds one loan proposal's links to basic loan, facility, general, currency and proposal-type
 * records, plus paired from/to float bounds, with Lombok-generated accessors.
 */
package com.miterex.corporate.financialinfo;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import com.miterex.corporate.settings.currency.Currency;
import com.miterex.corporate.settings.facilitycategory.FacilityCategory;
import com.miterex.corporate.settings.facilitytype.FacilityType;
import com.miterex.corporate.settings.proposaltype.ProposalTypeDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code use only this class's fields, so inherited BaseInfo state is ignored.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class LoanProposalInfo extends BaseInfo {
    private Integer loanProposalInfoId;

    private LoanBasicInfo loanBasicInfo;

    private FacilityType facilityType;

    private GeneralInfo generalInfo;

    private FacilityCategory facilityCategoryName;

    private Currency currencyName;

    private ProposalTypeDto proposalType;
    /**
     * Primitive floats default to 0, so an unset value reads the same as a real zero.
     */
    private float conversionRate;
    private float amtFrom;
    private float amtTo;
    private float amtBDFrom;
    private float amtBDTo;
    private float intRateFrom;
    private float intRateTo;
    private float marginFrom;
    private float marginTo;
    private String position;

}
