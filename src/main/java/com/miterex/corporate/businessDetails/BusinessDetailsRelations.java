/*
 * One successor relation of a business-details record; its own id decides whether the save
 * endpoint stamps it as created or modified.
 */
package com.miterex.corporate.businessDetails;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class BusinessDetailsRelations extends BaseInfo {
    private Long id;
    private String relationName;
    private GeneralInfo generalInfo;
}
