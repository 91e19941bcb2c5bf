/*
 * Holds one land-and-building collateral record: an id, free-text details and the GeneralInfo it
 * belongs to, with audit fields inherited from BaseInfo. The controller sends it as JSON to the
 * corporate service and reads the service's reply back into it.
 */
package com.miterex.corporate.collSecDetailsOfLandBuilding;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.beans.ConstructorProperties;

public class CollSecDetailsOfLandBuilding extends BaseInfo {
    /**
     * Null means a new record, so the controller stamps created fields instead of modified ones.
     */
    private Long id;
    private String details;
    private GeneralInfo generalInfo;

    public Long getId() {
        return this.id;
    }

    public String getDetails() {
        return this.details;
    }

    public GeneralInfo getGeneralInfo() {
        return this.generalInfo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }

    @ConstructorProperties({"id", "details", "generalInfo"})
    public CollSecDetailsOfLandBuilding(Long id, String details, GeneralInfo generalInfo) {
        this.id = id;
        this.details = details;
        this.generalInfo = generalInfo;
    }

    public CollSecDetailsOfLandBuilding() {
    }
}
