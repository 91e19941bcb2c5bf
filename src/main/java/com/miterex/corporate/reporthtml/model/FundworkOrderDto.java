/*
 * Bundles a name with FundworkOrderProjection rows; the list starts empty, ready for rows to be
 * appended.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.FundworkOrderProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class FundworkOrderDto {
    String name;
    List<FundworkOrderProjection> fundworkOrderProjectionList = new ArrayList<>();
}
