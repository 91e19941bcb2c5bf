/*
 * Groups ProposedScheduleProjection rows under one name, with getters, setters and toString from
 * Lombok @Data.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ProposedScheduleProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ProposedScheduleDto {
    String name;
    /**
     * Starts empty, not null, so rows can be appended without first setting a list.
     */
    List<ProposedScheduleProjection> proposedScheduleProjectionList = new ArrayList<>();
}
