/*
 * District record linked to its division by divisionId; status is a nullable Boolean, and equality
 * ignores the inherited BaseInfo fields.
 */
package com.miterex.retail.lookup.models;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DistrictDto extends BaseInfo {

    private Long districtId;

    private String districtName;

    private String districtDescription;

    private Long divisionId;

    private Boolean status;

}
