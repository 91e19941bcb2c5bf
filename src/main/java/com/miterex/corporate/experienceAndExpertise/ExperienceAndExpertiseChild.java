/*
 * One person row under an ExperienceAndExpertise record, covering name and position, education,
 * business experience, training, succession and other notes. Audit fields come from BaseInfo.
 */
package com.miterex.corporate.experienceAndExpertise;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ExperienceAndExpertiseChild extends BaseInfo {
    private Long id;
    private String nameAndPosition;
    private String position;
    private String educationalQualification;
    private String businessExperience;
    private String training;
    private String succession;
    private String others;
    private GeneralInfo generalInfo;

}
