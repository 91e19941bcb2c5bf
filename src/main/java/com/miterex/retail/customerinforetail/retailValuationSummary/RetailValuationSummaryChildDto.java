/*
 * Holds one collateral valuation row: land and building details, market and forced-sale figures
 * kept as text, and the property owner with their relationship.
 */
package com.miterex.retail.customerinforetail.retailValuationSummary;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates accessors; equals and hashCode compare only these fields, not inherited ones.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class RetailValuationSummaryChildDto extends BaseInfo {

	private Long id;
	private String natureOfCollSecurity;
	private String natureOfLand;
	private String areaOfLand;
	private String areaOfBuilding;
	private String marketValueRate;
	private String marketValue;
	private String forcedSaleValueRate;
	private String forcedSaleValue;
	private String ownerOfTheProperty;
	private String relationshipOfTheOwner;
	private String generalInfo;
	
}
