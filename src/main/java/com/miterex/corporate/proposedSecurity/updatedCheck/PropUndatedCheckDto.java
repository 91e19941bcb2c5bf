/*
 * Entry with a leaf count, a Double amount, a purpose and remarks, linked to a GeneralInfo, and
 * the BaseInfo audit fields stay out of equality.
 */
package com.miterex.corporate.proposedSecurity.updatedCheck;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class PropUndatedCheckDto extends BaseInfo {
    private Long id;
    private Long noOfleaf;
    private Double amount;
    private String purpose;
    private String remarks;
    private GeneralInfo generalInfo;
}
