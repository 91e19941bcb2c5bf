/*
 * Holds one person's details under a business-parameters change entry, such as names, identity
 * numbers, birth date and shareholding, all as strings; Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package com.miterex.corporate.businessParametersChanged;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
@Data
public class BusinessParametersChangedChildDto extends BaseInfo {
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
    /**
     * Stored as plain text, so no date format is checked here, and the same holds for net worth
     * and percentage.
     */
    private String dateOfBirth;
    private String personalNetWorth;
    private String percentageShareHolding;
    private String position;
    private GeneralInfo generalInfo;
}
