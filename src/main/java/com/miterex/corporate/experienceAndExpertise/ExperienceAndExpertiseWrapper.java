/*
 * Request and reply body for experience-and-expertise saves and fetches, holding the records plus
 * the ids listed for deletion.
 */
package com.miterex.corporate.experienceAndExpertise;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ExperienceAndExpertiseWrapper {
    private List<ExperienceAndExpertise> experienceAndExpertiseList;
    private List<Long> toBeDeletedIds;


    /**
     * Leaves toBeDeletedIds null.
     */
    public ExperienceAndExpertiseWrapper(List<ExperienceAndExpertise> entities) {
        this.experienceAndExpertiseList = entities;
    }
}
