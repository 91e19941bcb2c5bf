/*
 * Carries string identifiers and a customer name for one allied concern's facility summary.
 */
package com.miterex.corporate.facilitySummeryUpdated;

import lombok.Data;

@Data
public class AlliedConcernFacilitySummaryDto {
	
	private String alliedConcernFacilitySummaryId;
	private String customerName;
	private String customerId;
	private String corporateId;

}
