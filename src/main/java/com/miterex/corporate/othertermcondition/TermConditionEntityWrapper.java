/*
 * Lombok bean holding TermConditionEntity items in a list that starts empty rather than null.
 */
package com.miterex.corporate.othertermcondition;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class TermConditionEntityWrapper {
    private List<TermConditionEntity> termConditionEntities = new ArrayList<>();
}
