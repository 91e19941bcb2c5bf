/*
 * Groups proprietor entries in childList under one GeneralInfo; createdBy and createdDate, set by
 * save, come from BaseInfo.
 */
package com.miterex.corporate.experienceAndExpertiseOfProprietor;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ExperienceAndExpertiseOfProprietorWrapper extends BaseInfo {
    private Long id;
    private List<ExperienceAndExpertiseOfProprietorDto> childList;
    private GeneralInfo generalInfo;

}
