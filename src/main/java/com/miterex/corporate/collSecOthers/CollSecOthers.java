/*
 * Holds one other-collateral security entry: an id, a free-text description in collSecOthers and
 * the owning GeneralInfo, plus audit fields from BaseInfo. It is both the JSON payload and the
 * reply type of the corporate service's others endpoints.
 */
package com.miterex.corporate.collSecOthers;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.beans.ConstructorProperties;

public class CollSecOthers extends BaseInfo {
    /**
     * Null means a new entry, so the controller sets created rather than modified fields.
     */
    private Long id;
    private String collSecOthers;
    private GeneralInfo generalInfo;

    public Long getId() {
        return this.id;
    }

    public String getCollSecOthers() {
        return this.collSecOthers;
    }

    public GeneralInfo getGeneralInfo() {
        return this.generalInfo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCollSecOthers(String collSecOthers) {
        this.collSecOthers = collSecOthers;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }

    @ConstructorProperties({"id", "collSecOthers", "generalInfo"})
    public CollSecOthers(Long id, String collSecOthers, GeneralInfo generalInfo) {
        this.id = id;
        this.collSecOthers = collSecOthers;
        this.generalInfo = generalInfo;
    }

    public CollSecOthers() {
    }
}
