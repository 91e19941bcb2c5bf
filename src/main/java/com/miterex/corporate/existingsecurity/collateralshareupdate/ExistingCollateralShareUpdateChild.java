/*
 * Stores one row of an update: a beneficiary name, a unit count, face and mark values, and
 * fetch_type. The numbers are primitive doubles, so any not set stay 0.0 rather than null.
 */
package com.miterex.corporate.existingsecurity.collateralshareupdate;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class ExistingCollateralShareUpdateChild {

    private Integer id;
    private String name_of_benefidary;
    private double no_of_unit;
    private double face_value;
    private double mark_value;
    private String fetch_type;

    private GeneralInfo generalInfo;
}
