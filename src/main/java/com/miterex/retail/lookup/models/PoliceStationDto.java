/*
 * Police station record tied to its district through districtId; status is a nullable Boolean, and
 * equality ignores the inherited BaseInfo fields.
 */
package com.miterex.retail.lookup.models;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class PoliceStationDto extends BaseInfo {

    private Long policeStationId;

    private String policeStationName;

    private String policeStationDescription;

    private Long districtId;

    private Boolean status;

}
