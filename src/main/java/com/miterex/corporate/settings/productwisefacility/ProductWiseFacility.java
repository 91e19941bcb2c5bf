/*
 * A Lombok data holder for a facility set up per company size, facility type, currency and
 * category, with minimum, maximum and default values for amount, interest and margin. It carries
 * no JPA mapping, and the controller sends it as JSON to the corporate service.
 */
package com.miterex.corporate.settings.productwisefacility;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.settings.companysize.CompanySize;
import com.miterex.corporate.settings.currency.Currency;
import com.miterex.corporate.settings.facilitycategory.FacilityCategory;
import com.miterex.corporate.settings.facilitytype.FacilityType;

import lombok.Data;

@Data
public class ProductWiseFacility extends BaseInfo {

    private Integer id;
    /**
     * When built by the controller, these related objects carry only their id.
     */
    private CompanySize companySize;
    private FacilityType facilityType;
    private Currency currency;
    private FacilityCategory facilityCategory;
    private boolean facilityStatus;
    //FACILITY AMOUNT
    private float amountMin;
    private float amountMax;
    private float amountDef;
    //FACILITY INTEREST
    private float intMin;
    private float intMax;
    private float intDef;
    //FACILITY MARGIN
    private float marginMin;
    private float marginMax;
    private float marginDef;
}
