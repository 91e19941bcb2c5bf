/*
 * Holds one partner, director or trustee entry: name, gender, contact, parents, spouse, identity
 * numbers, date of birth, net worth, shareholding percentage and position, all as strings.
 */
package com.miterex.corporate.partnersDirectorsTrustees;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and equals and hashCode compare only the fields declared here,
 * not those inherited from BaseInfo.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PartnersDirectorsTrusteesChildDto extends BaseInfo {

    private Long id;
    private String partnersDirectorsTrusteesName;
    private String partnersDirectorsTrusteesGender;
    private String addPhnNo;
    private String fatherName;
    private String motherName;
    private String spouseName;
    private String nationalId;
    private String passportNumber;
    private String partnersDirTrusTinNo;
    private String dateOfBirth;
    private String personalNetWorth;
    private String percentageShareHolding;
    private String position;
    private GeneralInfo generalInfo;
}
