/*
 * Carries branch detail rows between the create page and the form posted to update; the no-arg
 * constructor lets form binding start from an empty list.
 */
package com.miterex.corporate.branchSummery;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BranchSMDetailsWrapper {
    public List<BranchSummeryDetailsInfo> branchSummeryDetailsInfos;

    public BranchSMDetailsWrapper(List<BranchSummeryDetailsInfo> branchSummeryDetailsInfos) {
        this.branchSummeryDetailsInfos = branchSummeryDetailsInfos;
    }

    public BranchSMDetailsWrapper() {
        this.branchSummeryDetailsInfos = new ArrayList<>();
    }
}
