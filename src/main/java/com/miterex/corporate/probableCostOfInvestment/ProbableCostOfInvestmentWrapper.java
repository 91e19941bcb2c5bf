/*
 * Groups one record's child entries with its id and GeneralInfo; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.miterex.corporate.probableCostOfInvestment;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;

@Data
public class ProbableCostOfInvestmentWrapper extends BaseInfo {

    private Long id;
    private List<ProbableCostOfInvestmentDto> childList;
    private GeneralInfo generalInfo;
}
