/*
 * Carries the rows posted to save, starting as an empty list so a body without the field leaves
 * nothing to iterate.
 */
package com.miterex.corporate.branchSummaryUpdated;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BranchSummeryUpdatedWrapper {
    private List<BranchSummeryUpdated> branchSummeryUpdateds;

    public BranchSummeryUpdatedWrapper() {
        this.branchSummeryUpdateds = new ArrayList<>();
    }
}
