/*
 * Holds one proprietor's entry: identity, position, qualifications, experience, training and
 * succession notes, tied to a GeneralInfo; Lombok generates accessors, equals and hashCode.
 */
package com.miterex.corporate.experienceAndExpertiseOfProprietor;

import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

@Data
public class ExperienceAndExpertiseOfProprietorDto {
    private Long id;
    private String name;
    private String position;
    private String educationalQualification;
    private String businessExperience;
    private String training;
    private String succession;
    private String others;
    private GeneralInfo generalInfo;

}
