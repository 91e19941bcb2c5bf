/*
 * Bundles the checklist rows to save with a list of ids named toBeDeletedIds, so both travel in
 * one request to the retail service and back. The hand-written accessors let Jackson read and
 * write both lists, and the no-argument constructor lets it create instances.
 */
package com.miterex.retail.customerinforetail.dataCollecChkList;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
public class DataCollectionCheckListConsumerWrapper {
    private List<DataCollectionCheckListConsumer> entityList;
    private List<Long> toBeDeletedIds;

    public List<DataCollectionCheckListConsumer> getEntityList() {
        return this.entityList;
    }

    public List<Long> getToBeDeletedIds() {
        return this.toBeDeletedIds;
    }

    public void setEntityList(List<DataCollectionCheckListConsumer> entityList) {
        this.entityList = entityList;
    }

    public void setToBeDeletedIds(List<Long> toBeDeletedIds) {
        this.toBeDeletedIds = toBeDeletedIds;
    }


}
