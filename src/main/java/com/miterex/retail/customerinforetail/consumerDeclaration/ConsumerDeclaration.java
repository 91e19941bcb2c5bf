/*
 * Carries one declaration entry, a type and value pair tied to a loan's general info, plus the
 * audit fields from BaseInfo that the controller stamps.
 */
package com.miterex.retail.customerinforetail.consumerDeclaration;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ConsumerDeclaration extends BaseInfo {

    private Long id;

    private String declarationType;

    private String declarationValue;

    private LoanGeneralInfoDTO loanGeneralInfo;
}
