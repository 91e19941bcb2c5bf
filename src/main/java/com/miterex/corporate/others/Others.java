/*
 * Holds a free-text details entry linked to a GeneralInfo record, with audit fields inherited from
 * BaseInfo. OthersController fills those audit fields and relays the object as JSON to the
 * corporate service.
 */
package com.miterex.corporate.others;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.beans.ConstructorProperties;

public class Others extends BaseInfo {
    private Long id;
    private String details;
    private GeneralInfo generalInfo;

    public Others() {
    }

    /**
     * Libraries that read java.beans.ConstructorProperties match the listed property names to
     * these parameters by position, so the list must follow the parameter order.
     */
    @ConstructorProperties({"id", "details", "generalInfo"})
    public Others(Long id, String details, GeneralInfo generalInfo) {
        this.id = id;
        this.details = details;
        this.generalInfo = generalInfo;
    }

    public Long getId() {
        return id;
    }

    public String getDetails() {
        return details;
    }

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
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
}
