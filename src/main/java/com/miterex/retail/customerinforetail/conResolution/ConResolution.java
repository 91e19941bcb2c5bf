/*
 * Data holder for a loan's resolution text, sent to and from the retail service as JSON, with
 * audit fields inherited from BaseInfo.
 */
package com.miterex.retail.customerinforetail.conResolution;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ConResolution extends BaseInfo {
	private Long id;
	private String details;
	private Long loanId;
}
