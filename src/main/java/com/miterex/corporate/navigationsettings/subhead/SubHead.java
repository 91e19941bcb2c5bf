/*
 * Carries one sub-head record: an id, name, description, status flag, parent head id, level text
 * and serial number, on top of whatever BaseInfo holds. The controller in this package binds form
 * input to it and sends it to the corporate service as JSON, and reads it back from JSON replies.
 */
package com.miterex.corporate.navigationsettings.subhead;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = false)
public class SubHead extends BaseInfo {

    private Integer subheadid;

    private String name;
    private String description;
    /**
     * The primitive status and serialNo fall back to false and 0 when a form or JSON body omits
     * them, while the Integer subheadid and headid stay null.
     */
    private boolean status;
    private Integer headid;
    private String levelSet;
    private int serialNo;

    public Integer getSubheadid() {
        return subheadid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isStatus() {
        return status;
    }

    public Integer getHeadid() {
        return headid;
    }

    public String getLevelSet() {
        return levelSet;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSubheadid(Integer subheadid) {
        this.subheadid = subheadid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setHeadid(Integer headid) {
        this.headid = headid;
    }

    public void setLevelSet(String levelSet) {
        this.levelSet = levelSet;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }
}
