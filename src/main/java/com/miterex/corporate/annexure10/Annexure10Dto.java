/*
 * Lombok data holder for one Annexure 10 record, sent as JSON to the corporate service and
 * returned by it, tied to a corporate through generalInfo.
 */
package com.miterex.corporate.annexure10;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class Annexure10Dto extends BaseInfo {

    /**
     * Every descriptive field, including dateOfVisit and the asset and liability totals, is a
     * plain String, so no date or number parsing happens here.
     */
    private Long id;
    private String nameOfTheParty;
    private String businessAddress;
    private String officeAddress;
    private String factoryAddress;
    private String contactPerson;
    private String dateOfVisit;
    private String visitingOfficers;
    private String purposeOfVisit;
    private String particularsOfTheFactory;
    private String areaOfTheFactory;
    private String factoryPremisesStatus;
    private String productionTradingItems;
    private String productionCapacity;
    private String detailsOfMachinery;
    private String detailsOfManpower;
    private String totalAssets;
    private String totalLiability;
    private String securityOffered;
    private String comments;

    private GeneralInfo generalInfo;
}
