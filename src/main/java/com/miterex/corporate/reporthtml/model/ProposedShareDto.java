/*
 * Pairs a name with its ProposedShareProjection rows; Lombok @Data generates the accessors and
 * equality methods.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ProposedShareProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ProposedShareDto {
    String name;
    /**
     * Starts empty, not null, so rows can be appended directly.
     */
    List<ProposedShareProjection> proposedShareProjectionList = new ArrayList<>();
}
