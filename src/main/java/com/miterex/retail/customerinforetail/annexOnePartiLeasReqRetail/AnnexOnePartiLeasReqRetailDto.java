/*
 * Carries one annexure lease request between the controller and the retail service: lease terms
 * and charges as strings, lists of lease-item and procurement-cost rows, and a loan link. Lombok
 * generates the accessors, and equals/hashCode ignore the BaseInfo fields.
 */
package com.miterex.retail.customerinforetail.annexOnePartiLeasReqRetail;

import com.miterex.base.BaseInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AnnexOnePartiLeasReqRetailDto extends BaseInfo {
	
	private Long	    id;
	private String      leaseTerm;
	private String      leaseAmount;
	private String      purpose;
	private String      leaseRental;
	private String      leaseDeposit;
	private String      terminalValue;
	private String      serviceCharge;
	private String      commitmentCharges;
	private String      riskFund;
	private String      supervision;
	private String      modeRepayment;
	private String      modeProcurement;
	private String      leaseEquity;
	private String      leaseEquityPercentage;
	private String      others;
	
	/**
	 * This is null when the service omits it, until the controller's get replaces it with an empty
	 * list.
	 */
	private List<AnnexureOneLeaseItemsRetailChildDto> childListLeaseItems;
	private List<AnnexureOneProCostRetailChildDto>    childListProCost;
	
	private String	genLoanId;
}
