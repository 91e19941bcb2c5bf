/*
 * Data holder for a loan's zonal office forwarding note, holding destination, proposal and body
 * text with audit fields inherited from BaseInfo.
 */
package com.miterex.retail.customerinforetail.conZonalOffiForward;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ConZonalOffiForward extends BaseInfo {
	private Long id;
	private String toDestined;
	private String proposalFor;
	private String body;
	private Long loanId;
}
