/*
 * Holds one guarantor's personal details, with age, income and net worth kept as plain text, plus
 * audit fields inherited from BaseInfo; each sits in a parent record's child list.
 */
package com.miterex.corporate.guarantorInformation;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class GuarantorInformationChild extends BaseInfo {
    private Long id;
    private String name;
    private String address;
    private String age;
    private String relationWithTheParty;
    private String occupation;
    private String yearlyIncome;
    private String netWorth;
    private String nidOrPassword;
    private String phoneNo;
    private GeneralInfo generalInfo;
}
