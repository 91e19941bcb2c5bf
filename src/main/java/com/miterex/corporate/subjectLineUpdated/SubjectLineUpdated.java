/*
 * Holds one sanction-proposal subject line for a customer, with child rows and a GeneralInfo link;
 * the save endpoint fills its proposal text and body from the wrapper.
 */
package com.miterex.corporate.subjectLineUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class SubjectLineUpdated extends BaseInfo {
    private Integer id;
    private String customerName;
    private String sanctionProposal;
    private String sanctionProposalBody;
    private List<SubjectLineUpdatedChild> childList;
    private GeneralInfo generalInfo;
}
