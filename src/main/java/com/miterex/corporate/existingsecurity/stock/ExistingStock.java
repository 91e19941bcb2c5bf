/*
 * Holds one stock row: type, value and remarks as text, its exis_stock_id, and a GeneralInfo that
 * links it to a corporate record.
 */
package com.miterex.corporate.existingsecurity.stock;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ExistingStock extends BaseInfo {

	private Integer exis_stock_id;

	private String stock_type;
	private String stock_value;
	private String stock_remarks;

	private GeneralInfo generalInfo;

}
