/*
 * Holds one term-and-conditions entry with its text and owning GeneralInfo; equality and hashCode
 * ignore the inherited BaseInfo fields.
 */
package com.miterex.corporate.corOtherTermCondi;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class CorOtherTermCondiDto extends BaseInfo{
    private Long id;
    private String termConditions;
    private GeneralInfo generalInfo;
}
