/*
 * Details text with an id and its GeneralInfo. Because callSuper is false, the inherited audit
 * fields do not affect equals or hashCode.
 */
package com.miterex.corporate.proposedSecuritySameExist;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class ProposedSecuritySameExist extends BaseInfo {
    private Long id;
    private String details;
    private GeneralInfo generalInfo;
}
