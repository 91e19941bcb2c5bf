/*
 * A name with a list of ExistingScheduleProjection entries that starts empty instead of null,
 * reached through Lombok accessors.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ExistingScheduleProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ExistingScheduleDto {
    String name;
    List<ExistingScheduleProjection> existingScheduleProjectionList = new ArrayList<>();
}
