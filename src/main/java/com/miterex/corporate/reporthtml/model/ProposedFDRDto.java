/*
 * Groups ProposedFDRProjection rows under one name; Lombok @Data generates accessors, equals and
 * hashCode.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ProposedFDRProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ProposedFDRDto {
    String name;
    /**
     * Starts empty, not null, so the getter returns a list until a setter replaces it.
     */
    List<ProposedFDRProjection> proposedFDRProjectionList = new ArrayList<>();
}
