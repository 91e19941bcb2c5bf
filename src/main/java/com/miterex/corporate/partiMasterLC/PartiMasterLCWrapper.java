/*
 * Carries a batch of LC records together with ids to delete, both to and from the corporate
 * service. The one-argument constructor leaves toBeDeletedIds null.
 */
package com.miterex.corporate.partiMasterLC;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class PartiMasterLCWrapper {
    private List<PartiMasterLC> entityList;
    private List<Long> toBeDeletedIds;

    public PartiMasterLCWrapper(List<PartiMasterLC> entities) {
        entityList = entities;
    }

}
