/*
 * Names a group of TrosProjection rows; Lombok generates accessors, equals, hashCode and toString.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.TrosProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class TrosDto {

    String name;

    /**
     * Starts as an empty list, so rows can be added directly.
     */
    List<TrosProjection> trosProjectionList = new ArrayList<>();
}
