/*
 * Holds the settings for one labelled input: its text, the info setting it belongs to, whether it
 * is required or shown, and its input type and name. It is a plain bean whose getters and setters
 * only read and assign fields.
 */
package com.miterex.corporate.corporateinfo;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class LebelDetails extends BaseInfo {

    private Integer lebelId;
    /**
     * Primitive int, so it reads 0 when never set, whereas lebelId stays null.
     */
    private int infoSettingId;
    private String lebel;

    /**
     * Boolean rather than boolean, so these flags can be null; unboxing a null one in a condition
     * throws NullPointerException.
     */
    private Boolean isRequired;
    private Boolean isShow;
    private String inputType;
    private String inputName;

    public Integer getLebelId() {
        return lebelId;
    }

    public int getInfoSettingId() {
        return infoSettingId;
    }

    public String getLebel() {
        return lebel;
    }

    public Boolean getIsRequired() {
        return isRequired;
    }

    public Boolean getIsShow() {
        return isShow;
    }

    public String getInputType() {
        return inputType;
    }

    public String getInputName() {
        return inputName;
    }

    public void setLebelId(Integer lebelId) {
        this.lebelId = lebelId;
    }

    public void setInfoSettingId(int infoSettingId) {
        this.infoSettingId = infoSettingId;
    }

    public void setLebel(String lebel) {
        this.lebel = lebel;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public void setIsShow(Boolean isShow) {
        this.isShow = isShow;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }
}
