/*
 * Pairs a name with its ProposedLandProjection rows; Lombok @Data supplies the accessors and
 * equality methods.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ProposedLandProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ProposedLandDto {
    String name;
    /**
     * Starts empty, not null, until rows are added or a setter replaces it.
     */
    List<ProposedLandProjection> proposedLandProjectionList = new ArrayList<>();
}
