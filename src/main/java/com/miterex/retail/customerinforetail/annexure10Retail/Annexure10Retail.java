/*
 * Holds one retail annexure-ten record as a plain data holder, with Lombok generating accessors,
 * an empty constructor and a constructor over this class's own fields, and inheriting whatever
 * BaseInfo adds. The annexure-ten controller sends it to the retail service as JSON and reads it
 * back from responses.
 */
package com.miterex.retail.customerinforetail.annexure10Retail;

import com.miterex.base.BaseInfo;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Annexure10Retail extends BaseInfo {

    private Long id;
    private String nameOfTheParty;
    private String businessAddress;
    private String officeAddress;
    private String factoryAddress;
    private String contactPerson;
    /**
     * Visit dates, asset and liability totals are all free text, so nothing here parses or checks
     * them.
     */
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
    private String genLoanId;


}
