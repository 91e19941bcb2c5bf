/*
 * Wraps a list of TermConditionEntity objects, initialized empty so a new wrapper's list is not
 * null.
 */
package com.miterex.corporate.otherTermConditionUpdated;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TermConditionEntityWrapper {
    private List<TermConditionEntity> termConditionEntities = new ArrayList<>();
}
