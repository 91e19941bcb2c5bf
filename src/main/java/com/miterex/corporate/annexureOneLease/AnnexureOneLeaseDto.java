/*
 * Holds the lease terms of one corporate's annexure-one record, with the amounts and charges kept
 * as strings. It also carries two child lists: lease items and procurement costs. Lombok generates
 * the accessors, and equality ignores the inherited BaseInfo fields.
 */
package com.miterex.corporate.annexureOneLease;

import com.miterex.base.BaseInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AnnexureOneLeaseDto extends BaseInfo {
    private Long id;
    private String leaseTerm;
    private String leaseAmount;
    private String purpose;
    private String leaseRental;
    private String leaseDeposit;
    private String terminalValue;
    private String serviceCharge;
    private String commitmentCharges;
    private String riskFund;
    private String supervision;
    private String modeRepayment;
    private String modeProcurement;

    private String leaseEquity;
    private String leaseEquityPercentage;
    private String others;

    /**
     * This can be null after deserialization; the controller's get replaces a null list with an
     * empty one.
     */
    private List<AnnexureOneLeaseItemsChildDto> childListLeaseItems;
    private List<AnnexureOneProCostChildDto> childListProCost;

    private String corporateId;
}
