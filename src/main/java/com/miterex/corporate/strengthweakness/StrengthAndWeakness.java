/*
 * Carries the strength and weakness texts for one corporate record, with its own id and a
 * GeneralInfo link, as the JSON body exchanged with the corporate service.
 */
package com.miterex.corporate.strengthweakness;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import javax.persistence.Lob;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class StrengthAndWeakness extends BaseInfo {
    private String st_wk_id;
    @Lob
    private String strength;
    @Lob
    private String weakness;
    private GeneralInfo generalInfo;

}
