/*
 * Request and response envelope for sanction history, holding the records to save and the ids to
 * delete.
 */
package com.miterex.corporate.sanctionHistory;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
@AllArgsConstructor
public class SanctionHistoryWrapper {

    private List<SanctionHistory> sanctionHistories;

    private List<Long> toBeDeletedIds;

    /**
     * This constructor sets only the records and leaves toBeDeletedIds null.
     */
    public SanctionHistoryWrapper(List<SanctionHistory> entities) {
        sanctionHistories = entities;
    }
}
