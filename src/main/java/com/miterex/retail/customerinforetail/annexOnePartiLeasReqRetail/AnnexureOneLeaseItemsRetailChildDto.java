/*
 * Holds one leased-item row of the annexure: its name, model, supplier, usage and value, all as
 * strings. Lombok builds equality that skips the BaseInfo fields.
 */
package com.miterex.retail.customerinforetail.annexOnePartiLeasReqRetail;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AnnexureOneLeaseItemsRetailChildDto extends BaseInfo {
	
	private Long       	id;
	private String 		nameOfTheItem;
	private String		modelNo;
	private String      supplierAndMadeIn;
	private String      leaseUsage;
	private String      valueInTk;
	
	private String genLoanId;
}
