/*
 * Carries a batch of bank-history records to save, together with the ids to delete. The
 * controllers serialise it whole to the corporate service and receive it back in the same shape.
 */
package com.miterex.corporate.nameOfPreviousPresentBanks;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class NameOfPreviousPresentBanksWrapper {
    private List<NameOfPreviousPresentBanks> nameOfPreviousPresentBanks;
	/**
	 * The controller passes these ids on unchanged and does not stamp them.
	 */
	private List<Long> toBeDeletedIds;

    /**
     * This constructor leaves toBeDeletedIds null.
     */
    public NameOfPreviousPresentBanksWrapper(List<NameOfPreviousPresentBanks> nameOfPreviousPresentBanks) {
        this.nameOfPreviousPresentBanks = nameOfPreviousPresentBanks;
    }
}
