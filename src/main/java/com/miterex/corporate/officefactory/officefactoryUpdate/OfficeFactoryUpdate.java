/*
 * Represents one office or factory update for a corporate GeneralInfo record. Child entries sit in
 * a HashSet, so children that compare equal collapse to one. Equality ignores the BaseInfo fields.
 */
package com.miterex.corporate.officefactory.officefactoryUpdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.HashSet;
import java.util.Set;

@Data
@EqualsAndHashCode(callSuper = false)
public class OfficeFactoryUpdate extends BaseInfo {

    private Long id;
    private String officeName;
    private GeneralInfo generalInfo;
    private Set<OfficeFactoryUpdateChild> updatedChildSet = new HashSet<OfficeFactoryUpdateChild>();

}
