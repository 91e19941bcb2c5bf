/*
 * Wraps a list of land schedules under one property; the list starts empty, so a missing property
 * leaves an empty list rather than null.
 */
package com.miterex.corporate.existingsecurity.collaterallandingbuilding;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ExistingLandScheduleWrapper {
    private List<ExistingLandSchedule> existing_schedule = new ArrayList<>();
}
