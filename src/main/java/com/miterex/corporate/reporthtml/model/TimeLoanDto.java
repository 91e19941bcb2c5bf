/*
 * Names a group of TimeLoanProjection rows and carries two summary values as strings, with Lombok
 * accessors.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.TimeLoanProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class TimeLoanDto {

    String name;

    String finalSumOutstanding;

    String finalSumLimit;

    /**
     * Starts as an empty list, so rows can be added directly.
     */
    List<TimeLoanProjection> timeLoanProjectionList = new ArrayList<>();
}
