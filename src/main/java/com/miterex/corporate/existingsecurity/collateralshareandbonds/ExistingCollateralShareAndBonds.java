/*
 * Holds one share or bond entry, with its type, counts and values all kept as strings, linked to a
 * GeneralInfo record; equality ignores BaseInfo fields.
 */
package com.miterex.corporate.existingsecurity.collateralshareandbonds;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ExistingCollateralShareAndBonds extends BaseInfo {

    private Integer ex_share_bonds_id;
    private String type;
    private String name_of_benefidary;
    private String no_of_unit;
    private String face_value;
    private String mark_value;
    private String fetch_type;

    private GeneralInfo generalInfo;

}
