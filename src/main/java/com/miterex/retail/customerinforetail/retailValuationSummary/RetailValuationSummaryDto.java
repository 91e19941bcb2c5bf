/*
 * Carries a customer's valuation summary: its list of collateral rows plus a free-text general
 * note.
 */
package com.miterex.retail.customerinforetail.retailValuationSummary;

import com.miterex.base.BaseInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class RetailValuationSummaryDto extends BaseInfo {

	private List<RetailValuationSummaryChildDto> childList;
	private String generalInfo;

}
