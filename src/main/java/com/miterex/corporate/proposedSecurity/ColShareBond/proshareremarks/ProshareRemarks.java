/*
 * Holds one remarks record: an id, the remark text and a linked GeneralInfo, plus creator fields
 * inherited from BaseInfo.
 */
package com.miterex.corporate.proposedSecurity.ColShareBond.proshareremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class ProshareRemarks extends BaseInfo {
    private Long id;
    private String  pshareRemarks;
    private GeneralInfo generalInfo;
}
