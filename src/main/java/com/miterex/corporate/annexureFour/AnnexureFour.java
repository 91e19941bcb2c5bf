/*
 * Pairs an id with its GeneralInfo, and equality ignores the inherited BaseInfo audit fields
 * because callSuper is false.
 */
package com.miterex.corporate.annexureFour;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AnnexureFour extends BaseInfo {
    private Long id;
    private GeneralInfo generalInfo;
}
