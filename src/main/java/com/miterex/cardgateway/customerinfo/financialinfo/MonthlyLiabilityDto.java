/*
 * Holds one declared monthly liability for a customer and card; Lombok's equality ignores
 * inherited BaseInfo fields, and unknown JSON properties are skipped when reading.
 */
package com.miterex.cardgateway.customerinfo.financialinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthlyLiabilityDto extends BaseInfo {

    private Long liabilityId;
    private Long customerId;
    private Integer cardId;
    private String liabilityType;
    private String declaredLiability;

}
