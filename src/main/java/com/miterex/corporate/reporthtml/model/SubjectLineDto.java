/*
 * Names a group of SubjectLineProection rows; Lombok generates accessors, equals, hashCode and
 * toString.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.SubjectLineProection;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class SubjectLineDto {

    String name;

    /**
     * Starts as an empty list, so rows can be added without a null check.
     */
    List<SubjectLineProection> subjectLineProectionList = new ArrayList<>();
}
