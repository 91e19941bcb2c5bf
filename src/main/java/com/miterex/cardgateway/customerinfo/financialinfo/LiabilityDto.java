/*
 * Jackson-bound liability record keyed by liabilityId with card and customer ids; unknown JSON
 * properties are skipped, and Lombok generates its accessors, equals and hashCode.
 */
package com.miterex.cardgateway.customerinfo.financialinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class LiabilityDto extends BaseInfo {
    private Long liabilityId;
    private Integer cardId;
    private Integer customerId;
    private String liabilitytype;
    private String decleardliability;
}
