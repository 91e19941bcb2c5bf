/*
 * Groups changed-parameter records under one list property.
 */
package com.miterex.corporate.businessParametersChanged;

import lombok.Data;

import java.util.List;

@Data
public class BusinessParametersChangedWrapper {
    private List<BusinessParametersChangedDto> getBusinessParametersChanged;
}
