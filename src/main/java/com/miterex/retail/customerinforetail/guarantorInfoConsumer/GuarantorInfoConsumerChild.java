/*
 * Holds one person's details under a guarantor record; every value, age and income included, is
 * kept as text.
 */
package com.miterex.retail.customerinforetail.guarantorInfoConsumer;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class GuarantorInfoConsumerChild extends BaseInfo {

    /**
     * The controller never checks this id: a child gets created or modified stamps according to
     * its parent's id.
     */
    private Long id;
    private String name;
    private String address;
    private String age;
    private String relationWithTheParty;
    private String occupation;
    private String yearlyIncome;
    private String netWorth;
    private String nid;
    private String phoneNo;
    private LoanGeneralInfoDTO loanGeneralInfo;

}
