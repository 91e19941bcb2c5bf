/*
 * Pairs a name label with a list of BusinessInfoProjection rows; callers set the name and fill or
 * replace the list, and Lombok supplies equals, hashCode and toString built from both fields.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.BusinessInfoProjection;
import lombok.Data;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Data
@ToString
public class BusinessInfoDto {
    String name;
    /**
     * Starts as an empty ArrayList, so a new instance returns a non-null list before any setter
     * runs.
     */
    List<BusinessInfoProjection> businessInfoProjectionList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<BusinessInfoProjection> getBusinessInfoProjectionList() {
        return businessInfoProjectionList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBusinessInfoProjectionList(List<BusinessInfoProjection> businessInfoProjectionList) {
        this.businessInfoProjectionList = businessInfoProjectionList;
    }
}
