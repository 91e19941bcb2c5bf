/*
 * Holds the four SWOT text fields, an id and the linked GeneralInfo; Lombok supplies accessors and
 * equality without BaseInfo fields.
 */
package com.miterex.corporate.swot;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class SwotDto extends BaseInfo {
    private Long id;
    private String strength;
    private String weakness;
    private String opportunity;
    private String threat;
    private GeneralInfo generalInfo;
}
