/*
 * Binds a request body whose existing_cols array holds land-and-building records, so the save
 * endpoint receives the whole list as one object. Equality, hashing and the text form come from
 * that list alone.
 */
package com.miterex.corporate.existingsecurity.collaterallandingbuilding;

import java.util.ArrayList;
import java.util.List;

public class ExistingCollaterallandingAndBuildingWrapper {

    /**
     * Defaults to an empty list, so a body without existing_cols still gives the save loop
     * something to iterate. An explicit null passed to the setter gets no such default.
     */
    private List<ExistingCollaterallandingAndBuilding> existing_cols = new ArrayList<>();

    public List<ExistingCollaterallandingAndBuilding> getExisting_cols() {
        return existing_cols;
    }

    public void setExisting_cols(List<ExistingCollaterallandingAndBuilding> existing_cols) {
        this.existing_cols = existing_cols;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExistingCollaterallandingAndBuildingWrapper)) return false;
        final ExistingCollaterallandingAndBuildingWrapper other = (ExistingCollaterallandingAndBuildingWrapper) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$existing_cols = this.getExisting_cols();
        final Object other$existing_cols = other.getExisting_cols();
        if (this$existing_cols == null ? other$existing_cols != null : !this$existing_cols.equals(other$existing_cols))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ExistingCollaterallandingAndBuildingWrapper;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $existing_cols = this.getExisting_cols();
        // An empty list hashes to 1, so an empty wrapper gives 1*59+1 = 60. A null list gives
        // 1*59+43 = 102.
        result = result * PRIME + ($existing_cols == null ? 43 : $existing_cols.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ExistingCollaterallandingAndBuildingWrapper(existing_cols=" + this.getExisting_cols() + ")";
    }
}
