/*
 * Lombok generates the accessors and both constructors for an instruction's id, free-text details
 * and the loan it belongs to.
 */
package com.miterex.retail.customerinforetail.otherInstruction;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class OtherInstruction extends BaseInfo {
    private Long id;
    private String details;
    private Long loanId;
}
