/*
 * Lombok data holder pairing one condition text with the point value it awards.
 */
package com.miterex.cardgateway.lookup.facilitytypeparticularselection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ConditionPointEntity {

    private Integer conditionPointId;

    private String conditon;

    private Double point;

}
