/*
 * Request body for saving several updated credit assessments at once; the list starts empty.
 */
package com.miterex.corporate.assessmentOfCreditUpdated;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class AssessmentOfCreditUpdatedWrapper {
    private List<AssessmentOfCreditUpdated> updatedList = new ArrayList<>();
}
