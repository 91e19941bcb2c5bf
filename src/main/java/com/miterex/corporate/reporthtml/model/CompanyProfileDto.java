/*
 * Carries a name and the CompanyProfileProjection rows that belong to it, through plain getters
 * and setters; with @Data, equals and hashCode compare both the name and the list contents.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.CompanyProfileProjection;
import lombok.Data;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Data
@ToString
public class CompanyProfileDto {
    String name;
    /**
     * Initialised empty, so reads made before any set yield zero rows rather than null.
     */
    List<CompanyProfileProjection> companyProfileProjectionList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<CompanyProfileProjection> getCompanyProfileProjectionList() {
        return companyProfileProjectionList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompanyProfileProjectionList(List<CompanyProfileProjection> companyProfileProjectionList) {
        this.companyProfileProjectionList = companyProfileProjectionList;
    }
}
