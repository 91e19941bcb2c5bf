/*
 * Describes one entry under a proposal detail: its label, its text, its input type, a static-input
 * flag and a position in the sequence.
 */
package com.miterex.corporate.detailsOfProposal;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Setter
@Getter
@AllArgsConstructor
public class DetailsOfProposalChild extends BaseInfo {

    private Long id;

    private String name;

    private String details;

    private String inputType;

    private boolean staticInput;

    /**
     * Boxed, so it can be null when the client sends no order.
     */
    private Integer seq;

    private GeneralInfo generalInfo;

}
