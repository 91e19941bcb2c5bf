/*
 * Groups ParticularOfClientProjection rows under one name; Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ParticularOfClientProjection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ParticularOfClientDto {
    String name;
    /**
     * Starts empty rather than null, so rows can be added without a setter call.
     */
    List<ParticularOfClientProjection> particularOfClientProjectionList = new ArrayList<>();
}
