/*
 * Mutable Lombok bean pairing a name with BgosProjection rows.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.BgosProjection;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
public class BgosDto {
    String name;
    /**
     * Starts empty; the generated setter can replace it.
     */
    List<BgosProjection> bgosProjectionList  = new ArrayList<>();
}
