/*
 * Attaches a name to a list of ExistingLandBuildingProjection rows. @Data and @ToString produce a
 * toString over both fields, so printing an instance also prints each row's toString.
 */
package com.miterex.corporate.reporthtml.model;

import com.miterex.corporate.reporthtml.projection.ExistingLandBuildingProjection;
import lombok.Data;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Data
@ToString
public class ExisitngLandBuilingDto {
    String name;
    List<ExistingLandBuildingProjection> existingLandBuildingProjectionList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<ExistingLandBuildingProjection> getExistingLandBuildingProjectionList() {
        return existingLandBuildingProjectionList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExistingLandBuildingProjectionList(List<ExistingLandBuildingProjection> existingLandBuildingProjectionList) {
        this.existingLandBuildingProjectionList = existingLandBuildingProjectionList;
    }
}
