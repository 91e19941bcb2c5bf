/*
 * Groups RelationshipWithSEBLProjection rows under one name; Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.RelationshipWithSEBLProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class RealtionshipWithSEBLDto {
    String name;
    /**
     * Starts empty, not null, so the list can take rows before any setter call.
     */
    List<RelationshipWithSEBLProjection> relationshipWithSEBLProjectionList = new ArrayList<>();
}
