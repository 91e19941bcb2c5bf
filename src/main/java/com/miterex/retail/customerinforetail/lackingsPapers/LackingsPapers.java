/*
 * Holds a free-text note tied to a loan by loanId, plus the audit fields inherited from BaseInfo.
 */
package com.miterex.retail.customerinforetail.lackingsPapers;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class LackingsPapers extends BaseInfo {
    private Long id;
    private String details;
    private Long loanId;

}
