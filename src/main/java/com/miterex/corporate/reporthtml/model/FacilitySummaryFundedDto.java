/*
 * Holds a name plus the FacilitySummaryFundedProjection rows under it, with Lombok accessors and a
 * list that begins as an empty ArrayList.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.FacilitySummaryFundedProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class FacilitySummaryFundedDto {
    String name;
    List<FacilitySummaryFundedProjection> facilitySummaryFundedProjectionList = new ArrayList<>();
}
