/*
 * Bundles the subject-line records to save with the proposal text and body that save applies to
 * each of them.
 */
package com.miterex.corporate.subjectLineUpdated;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class SubjectLineWrapper {
    /**
     * Starts empty, so if it is never set, save posts an empty array.
     */
    private List<SubjectLineUpdated> list = new ArrayList<>();
    private String sanctionProposal;
    private String sanctionProposalBody;
}
