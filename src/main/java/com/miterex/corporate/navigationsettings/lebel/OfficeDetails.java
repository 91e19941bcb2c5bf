/*
 * One input-field definition of an info setting, exchanged as JSON with the corporate API.
 */
package com.miterex.corporate.navigationsettings.lebel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = false)
public class OfficeDetails extends BaseInfo {

    private Integer lebelId;
    /**
     * This is a primitive int, so it is 0 when unset, unlike the nullable wrapper fields.
     */
    private int infoSettingId;
    private String lebel;
    private Boolean isRequired;
    private Boolean isShow;
    private String inputType;
    private String inputName;
}
