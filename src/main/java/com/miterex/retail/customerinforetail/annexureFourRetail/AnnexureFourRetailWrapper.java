/*
 * Carries a batch of annexure four rows, a list of ids to delete and the two cycle dates shared by
 * all rows; it is the body both sent to and received from the retail API.
 */
package com.miterex.retail.customerinforetail.annexureFourRetail;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class AnnexureFourRetailWrapper {

    private List<AnnexureFourRetail> annexureFourList;

    private List<Long> toBeDeletedIds;

    private String presentYearCycleDate;
    private String projectedYearCycleDate;

    public AnnexureFourRetailWrapper(List<AnnexureFourRetail> annexureFourList) {
        this.annexureFourList = annexureFourList;
    }
}
