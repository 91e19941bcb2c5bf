/*
 * Mutable Lombok bean pairing a name with BgPerformanceProjection rows.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.BgPerformanceProjection;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
public class BgPerformanceDto {
    String name;
    /**
     * Starts empty; generated equals and hashCode compare its contents too.
     */
    List<BgPerformanceProjection> bgPerformanceProjectionList  = new ArrayList<>();
}
