/*
 * Holds a name and the FacilitySummaryTotalProjection rows under it, the list beginning empty;
 * Lombok generates getters, setters, equals and toString.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.FacilitySummaryTotalProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class FacilitySummaryTotalDto {
    String name;
    List<FacilitySummaryTotalProjection> facilitySummaryTotalProjectionList = new ArrayList<>();
}
