/*
 * Batch envelope for guarantor saves and fetches: the records to store plus the ids of records to
 * remove.
 */
package com.miterex.corporate.guarantorInformation;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class GuarantorInformationWrapper {
    private List<GuarantorInformation> guarantorInformations;
    private List<Long> toBeDeletedIds;

    /**
     * Sets only the records, leaving toBeDeletedIds null.
     */
    public GuarantorInformationWrapper(List<GuarantorInformation> entities) {
        this.guarantorInformations = entities;
    }
}
