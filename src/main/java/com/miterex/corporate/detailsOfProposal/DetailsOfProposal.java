/*
 * Describes one proposal detail heading for a general info record, with its child entries and
 * flags for static input and approval; the save endpoint stamps its inherited audit fields.
 */
package com.miterex.corporate.detailsOfProposal;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Setter
@Getter
@AllArgsConstructor
public class DetailsOfProposal extends BaseInfo {

    private Long id;

    private String name;

    /**
     * The save endpoint does not check this flag. It is sent to the corporate service as it
     * arrives.
     */
    private boolean staticInput;

    private boolean isApproved;

    /**
     * The save endpoint walks this list, so a null list makes the save fail.
     */
    private List<DetailsOfProposalChild> childList;

    private GeneralInfo generalInfo;
}
