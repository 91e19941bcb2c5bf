/*
 * Carries one work-order performance remark linked to a corporate record; Lombok generates
 * accessors, equals and toString.
 */
package com.miterex.corporate.remarksall.remarksworkorderperformance;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class RemarksWorkOrder extends BaseInfo {
    private Long id;
    private String remarksWork;
    private GeneralInfo generalInfo;

}
