/*
 * Lombok data holder for one comment text, its record id and general-info link, plus inherited
 * audit fields.
 */
package com.miterex.retail.customerinforetail.zonalHeadCommntRecommndtn;

import com.miterex.base.BaseInfo;

import lombok.Data;

@Data
public class ZonalHeadCommntRecommndtnDto extends BaseInfo{
 
	private String id;
	private String zonalHeadCommntRecommndtn_txt;
	private String generalInfo;

	
}
