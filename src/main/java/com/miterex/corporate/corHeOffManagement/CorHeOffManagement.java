/*
 * Details text linked to a GeneralInfo, with BaseInfo audit fields that equals and hashCode leave
 * out.
 */
package com.miterex.corporate.corHeOffManagement;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class CorHeOffManagement extends BaseInfo {
    private Long id;
    private String details;
    private GeneralInfo generalInfo;
}
