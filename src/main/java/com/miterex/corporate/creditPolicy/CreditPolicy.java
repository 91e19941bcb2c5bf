/*
 * Holds a credit policy decision: whether a deviation applies, its justification and the linked
 * general info, plus audit fields inherited from BaseInfo.
 */
package com.miterex.corporate.creditPolicy;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CreditPolicy extends BaseInfo {
    private Long id;
    private Boolean deviation;// this is the flag parameter for yes/no
    private String justification;
    private GeneralInfo generalInfo;
}
