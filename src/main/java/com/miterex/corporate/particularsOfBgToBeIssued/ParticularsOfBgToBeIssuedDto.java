/*
 * One guarantee entry, holding applicant, beneficiary, amount, validity, margin, purpose and
 * security as strings plus its general info, with Lombok-generated accessors.
 */
package com.miterex.corporate.particularsOfBgToBeIssued;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ParticularsOfBgToBeIssuedDto {

    private Long id;
    private String applicantOfTheBg;
    private String beneficaryOfTheBg;
    private String amountOfTheBg;
    private String validaty;
    private String margin;
    private String purpose;
    private String security;

    private GeneralInfo generalInfo;
}
