/*
 * Carries a batch of committee members to save, along with ids to delete.
 */
package com.miterex.corporate.detailsOfTheClientCommittee;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@AllArgsConstructor
@Setter
@Getter
public class DetailsOfTheClientCommitteeReq {

    private List<DetailsOfTheClientCommittee> entityList;

    /**
     * Forwarded without being read by the controller.
     */
    private List<Long> toBeDeletedIds;

}
