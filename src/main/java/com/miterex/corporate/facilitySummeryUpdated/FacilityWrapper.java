/*
 * Wraps FacilitySummeryDto rows in a list that starts empty instead of null.
 */
package com.miterex.corporate.facilitySummeryUpdated;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class FacilityWrapper {
    private List<FacilitySummeryDto> rows = new ArrayList<>();
}
