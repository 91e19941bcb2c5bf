/*
 * Carries one retail borrower's personal details between the browser and the retail service, and
 * inherits audit fields from BaseInfo. Lombok generates the accessors, equals/hashCode and both
 * constructors.
 */
package com.miterex.retail.customerinforetail.personalinforetail;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Transient;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PersonalInfoRetailDto extends BaseInfo {
    private   Long customerId;
    /**
     * Holds a reference to the loan. The controller fills it with just an id, parsed from
     * loanGenId, before forwarding.
     */
    private   LoanGeneralInfoDTO loanId;
    private   String fullName;
    private   String dob;
    private   String educationLevel;
    private   String fathersName;
    private   String mothersName;
    private   String maritalStatus;
    private   String spouseName;
    private   int numberOfChildren;
    private   int numberOfSon;
    private   int numberOfDaughters;
    private   String prAddress1;
    private   String prmAddress1;
    private   String phoneNumber;
    private   String mobileNo;
    private   String nid;
    private   String tin;
    private   String profession;
    private   String personalNetWorth;
    private   String customerCode;
    private   String ourBankAcNo;
    private   String ourBankAcNoOpeningDate;
    /**
     * Defaults to 1 only when the no-args constructor is used; the all-args constructor overwrites
     * it with its argument.
     */
    private   int applicantNumber=1;
    @Transient
    private   String loanGenId;

}
