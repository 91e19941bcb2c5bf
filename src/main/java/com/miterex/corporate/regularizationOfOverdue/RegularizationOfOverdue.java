/*
 * Holds an overdue-regularization record's id, details text and linked GeneralInfo; the audit
 * fields the controller stamps come from BaseInfo.
 */
package com.miterex.corporate.regularizationOfOverdue;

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
public class RegularizationOfOverdue extends BaseInfo {
    private Long id;
    private String details;
    private GeneralInfo generalInfo;
}
