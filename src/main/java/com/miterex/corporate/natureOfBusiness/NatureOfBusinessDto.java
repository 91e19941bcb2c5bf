/*
 * Nature-of-business record with details, an establishment date kept as a string, and linked
 * general info. Equality ignores inherited BaseInfo fields.
 */
package com.miterex.corporate.natureOfBusiness;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class NatureOfBusinessDto extends BaseInfo {
    private Long id;
    private String details;
    private String dateOfEstablishment;
    private GeneralInfo generalInfo;
}
