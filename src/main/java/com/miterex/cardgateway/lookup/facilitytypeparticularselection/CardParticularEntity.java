/*
 * Holds one particular, its maximum point stored as text and its condition-point rows. Jackson
 * skips unknown JSON properties when reading it, and Lombok generates accessors and constructors.
 */
package com.miterex.cardgateway.lookup.facilitytypeparticularselection;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardParticularEntity extends BaseInfo {

    private Integer cardParticularId;

    private String particulars;

    private String maxPoint;

    private List<ConditionPointEntity> conditionPointEntityList;

}
