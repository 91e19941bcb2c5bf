/*
 * Mutable Lombok bean pairing a name with a list of acceptance projections.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.AcceptanceProjection;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
public class AcceptanceDto {
    private String name;
    /**
     * Starts empty, not null, under the no-argument constructor.
     */
    private List<AcceptanceProjection> acceptanceProjectionList  = new ArrayList<>();
}
