/*
 * Carries one documentation text for a loan between this controller and the retail service, with
 * getters, setters and both constructors generated by Lombok.
 */
package com.miterex.retail.customerinforetail.commonDocumentation;

import com.miterex.base.BaseInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CommonDocumentation extends BaseInfo {
    private Long id;
    private String details;
    private Long loanId;
}
