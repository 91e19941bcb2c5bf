/*
 * Pairs a name with its FacilitySummaryNonFundedProjection rows; the list starts as an empty
 * ArrayList, so rows can be added without creating one.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.FacilitySummaryNonFundedProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class FacilitySummaryNonFundedDto {
    String name;
    List<FacilitySummaryNonFundedProjection> facilitySummaryNonFundedProjectionList = new ArrayList<>();
}
