/*
 * Holds active facility types split into funded and non-funded lists; Lombok generates private
 * fields, accessors and both constructors.
 */
package com.miterex.corporate.settings.facilitytype;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE)
public class FacilityTypeDto {
    List<FacilityType> fundedFacilityList;
    List<FacilityType> nonFundedFacilityList;
}
