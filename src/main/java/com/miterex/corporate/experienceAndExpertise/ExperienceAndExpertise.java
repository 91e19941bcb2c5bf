/*
 * One experience-and-expertise record for a corporate customer that owns its child rows. The
 * controller stamps created or modified fields on the record and its children depending on whether
 * id is null.
 */
package com.miterex.corporate.experienceAndExpertise;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ExperienceAndExpertise extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<ExperienceAndExpertiseChild> childList;
    private GeneralInfo generalInfo;
}
