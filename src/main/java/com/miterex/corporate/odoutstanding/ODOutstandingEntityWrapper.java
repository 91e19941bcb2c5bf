/*
 * Carries a list of OD outstanding records as one JSON body, and the list starts empty.
 */
package com.miterex.corporate.odoutstanding;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ODOutstandingEntityWrapper {
    private List<ODOutstandingEntity> od_outstanding_list = new ArrayList<>();
}
