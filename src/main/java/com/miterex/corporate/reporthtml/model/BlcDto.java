/*
 * Mutable Lombok bean pairing a name with BlcProjection rows.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.BlcProjection;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
public class BlcDto {

    String name;
    /**
     * Never null right after construction.
     */
    List<BlcProjection> blcProjectionList  = new ArrayList<>();
}
