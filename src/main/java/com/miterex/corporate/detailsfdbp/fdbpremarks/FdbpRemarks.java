/*
 * Carries one free-text FDBP remark, its id, and the GeneralInfo record it belongs to.
 */
package com.miterex.corporate.detailsfdbp.fdbpremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

@Data
public class FdbpRemarks extends BaseInfo {

    private Long id;

    private String fdbpRemarks;

    private GeneralInfo generalInfo;
}
