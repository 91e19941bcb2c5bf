/*
 * Data carrier for one trading import-performance row, bound from the form and converted to and
 * from JSON for the remote services. Lombok generates the accessors, and its equality ignores
 * BaseInfo fields.
 */
package com.miterex.corporate.importperformancefortrading;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor

@EqualsAndHashCode(callSuper = false)
public class ImportPerormanceFortTrading extends BaseInfo {
	
	/**
	 * The save handler never sets this field.
	 */
	private Integer id;
	private String banks;
	private String year;
	private String lcopen_no;
	private String lcopoen_amount;
	private String docsretired_no;
	private String docsretired_amount;
	private String amountof_lc;
	private String remarks;
	private String fetch_type;
	
	
	private GeneralInfo generalInfo;

}
