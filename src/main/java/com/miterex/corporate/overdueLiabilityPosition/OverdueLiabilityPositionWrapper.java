/*
 * Request and response envelope for overdue liability positions: the positions to save plus ids
 * listed for deletion. The controller sends it whole as JSON and reads the service's reply back
 * into this type.
 */
package com.miterex.corporate.overdueLiabilityPosition;

import java.beans.ConstructorProperties;
import java.util.List;

public class OverdueLiabilityPositionWrapper {
    private List<OverdueLiabilityPosition> overdueLiabilityPositions;
    /**
     * This code only carries these ids to the service; nothing here acts on them.
     */
    private List<Long> toBeDeletedIds;

    /**
     * Leaves toBeDeletedIds null.
     */
    public OverdueLiabilityPositionWrapper(List<OverdueLiabilityPosition> entities) {
        this.overdueLiabilityPositions = entities;
    }

    /**
     * Leaves both lists null; the controller's save would throw on a null position list.
     */
    public OverdueLiabilityPositionWrapper() {

    }


    /**
     * The two-argument constructor is the one named for property-based creation, matching both
     * JSON fields by position.
     */
    @ConstructorProperties({"overdueLiabilityPositions", "toBeDeletedIds"})
    public OverdueLiabilityPositionWrapper(List<OverdueLiabilityPosition> overdueLiabilityPositions, List<Long> toBeDeletedIds) {
        this.overdueLiabilityPositions = overdueLiabilityPositions;
        this.toBeDeletedIds = toBeDeletedIds;
    }

    public List<OverdueLiabilityPosition> getOverdueLiabilityPositions() {
        return overdueLiabilityPositions;
    }

    public List<Long> getToBeDeletedIds() {
        return toBeDeletedIds;
    }

    public void setOverdueLiabilityPositions(List<OverdueLiabilityPosition> overdueLiabilityPositions) {
        this.overdueLiabilityPositions = overdueLiabilityPositions;
    }

    public void setToBeDeletedIds(List<Long> toBeDeletedIds) {
        this.toBeDeletedIds = toBeDeletedIds;
    }
}
