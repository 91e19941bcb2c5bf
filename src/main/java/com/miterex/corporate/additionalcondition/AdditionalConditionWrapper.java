/*
 * Response holder for the additional-condition lookup, carrying one DTO.
 */
package com.miterex.corporate.additionalcondition;

import lombok.Data;

@Data
public class AdditionalConditionWrapper {

    private AdditionalConditionDto inspectionDto;
}
