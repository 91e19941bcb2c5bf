/*
 * Groups CibProjection rows under a name; the list getter hands out the live list, so rows added
 * through it land in this object.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.CibProjection;
import lombok.Data;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Data
@ToString
public class CibDto {
    String name;
    List<CibProjection> cibProjectionList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<CibProjection> getCibProjectionList() {
        return cibProjectionList;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes by the caller show up
     * here.
     */
    public void setCibProjectionList(List<CibProjection> cibProjectionList) {
        this.cibProjectionList = cibProjectionList;
    }
}
