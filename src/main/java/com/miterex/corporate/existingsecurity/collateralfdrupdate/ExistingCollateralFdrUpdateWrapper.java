/*
 * Groups a list of ExistingCollateralFdrUpdate items under one property, so the whole list can be
 * bound or serialized as a single object. Equality, hashing and the text form all come from that
 * list alone.
 */
package com.miterex.corporate.existingsecurity.collateralfdrupdate;

import java.util.ArrayList;
import java.util.List;

public class ExistingCollateralFdrUpdateWrapper {

    /**
     * Starts as an empty ArrayList, so a new wrapper always has a list to add to. The setter can
     * replace it with any list, including null.
     */
    private List<ExistingCollateralFdrUpdate> existingCollateralFdrUpdates = new ArrayList<>();

    public List<ExistingCollateralFdrUpdate> getExistingCollateralFdrUpdates() {
        return existingCollateralFdrUpdates;
    }

    public void setExistingCollateralFdrUpdates(List<ExistingCollateralFdrUpdate> existingCollateralFdrUpdates) {
        this.existingCollateralFdrUpdates = existingCollateralFdrUpdates;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExistingCollateralFdrUpdateWrapper)) return false;
        final ExistingCollateralFdrUpdateWrapper other = (ExistingCollateralFdrUpdateWrapper) o;
        // Asking the other side's canEqual keeps equals symmetric: a subclass that narrows
        // canEqual is never equal to a plain instance, whichever side equals is called on.
        if (!other.canEqual((Object) this)) return false;
        final Object this$existingCollateralFdrUpdates = this.getExistingCollateralFdrUpdates();
        final Object other$existingCollateralFdrUpdates = other.getExistingCollateralFdrUpdates();
        if (this$existingCollateralFdrUpdates == null ? other$existingCollateralFdrUpdates != null : !this$existingCollateralFdrUpdates.equals(other$existingCollateralFdrUpdates))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ExistingCollateralFdrUpdateWrapper;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $existingCollateralFdrUpdates = this.getExistingCollateralFdrUpdates();
        // An empty list hashes to 1, which gives 1*59+1 = 60. A null list adds 43 instead, which
        // gives 1*59+43 = 102.
        result = result * PRIME + ($existingCollateralFdrUpdates == null ? 43 : $existingCollateralFdrUpdates.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ExistingCollateralFdrUpdateWrapper(existingCollateralFdrUpdates=" + this.getExistingCollateralFdrUpdates() + ")";
    }
}
