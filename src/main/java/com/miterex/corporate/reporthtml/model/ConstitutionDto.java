/*
 * Bundles a name with ConstitutionProjection rows for one labelled group; callers may either add
 * to the list returned by the getter or swap in their own list through the setter.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ConstitutionProjection;
import lombok.Data;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Data
@ToString
public class ConstitutionDto {
    String name;
    List<ConstitutionProjection> constitutionProjectionList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<ConstitutionProjection> getConstitutionProjectionList() {
        return constitutionProjectionList;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Passing null here replaces the initial empty list with null, and later reads then return
     * null.
     */
    public void setConstitutionProjectionList(List<ConstitutionProjection> constitutionProjectionList) {
        this.constitutionProjectionList = constitutionProjectionList;
    }
}
