/*
 * Names a group of TermloanProjection rows; Lombok generates accessors, equals, hashCode and
 * toString.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.TermloanProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class TermloanDto {

    String name;

    /**
     * Starts as an empty list, so rows can be added directly.
     */
    List<TermloanProjection> termloanProjectionList = new ArrayList<>();
}
