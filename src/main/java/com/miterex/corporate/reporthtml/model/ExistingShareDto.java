/*
 * Groups a name with a list of ExistingShareProjection rows, which starts empty so callers can
 * append directly.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ExistingShareProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ExistingShareDto {
    String name;
    List<ExistingShareProjection> existingShareProjectionList = new ArrayList<>();
}
