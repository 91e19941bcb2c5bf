/*
 * Holds one projected rental income row for a customer as a JSON-mapped bean. The controller's
 * projected-rental save reads a request body into it, posts it on as JSON, and builds a new one
 * from the card service's reply, with projId taken from a separate key of that reply. Unknown JSON
 * properties are dropped rather than failing the read. Every rent and area figure is kept as a
 * string, so nothing here checks numbers. equals, hashCode and toString all read through the
 * getters over the same eleven fields declared in this class.
 */
package com.miterex.cardgateway.branchverification.rentalincomeverification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

/**
 * ignoreUnknown lets the controller bind a reply that has keys with no matching field here without
 * Jackson throwing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjRentalDto extends BaseInfo {

    /**
     * Record id; after a save the controller overwrites it with the value parsed from the reply's
     * "projId" entry, and a missing or non-numeric value there fails the request before this is
     * set.
     */
    private Long projId;

    /**
     * Customer the row belongs to; it is passed through exactly as received.
     */
    private Long customerId;

    private String propertyType2;

    private String propertyAddress2;

    private String ownerName2;

    private String floorLevel2;

    private String builtUpArea2;

    private String noOfUnit2;

    /**
     * Kept as text like the other figures, so a value such as "1,200" passes through untouched;
     * nothing here checks that totalRent2 equals noOfUnit2 times perUnitRent2.
     */
    private String perUnitRent2;

    private String totalRent2;

    private String projIncome2;


    public Long getProjId() {
        return projId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getPropertyType2() {
        return propertyType2;
    }

    public String getPropertyAddress2() {
        return propertyAddress2;
    }

    public String getOwnerName2() {
        return ownerName2;
    }

    public String getFloorLevel2() {
        return floorLevel2;
    }

    public String getBuiltUpArea2() {
        return builtUpArea2;
    }

    public String getNoOfUnit2() {
        return noOfUnit2;
    }

    public String getPerUnitRent2() {
        return perUnitRent2;
    }

    public String getTotalRent2() {
        return totalRent2;
    }

    public String getProjIncome2() {
        return projIncome2;
    }

    public void setProjId(Long projId) {
        this.projId = projId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setPropertyType2(String propertyType2) {
        this.propertyType2 = propertyType2;
    }

    public void setPropertyAddress2(String propertyAddress2) {
        this.propertyAddress2 = propertyAddress2;
    }

    public void setOwnerName2(String ownerName2) {
        this.ownerName2 = ownerName2;
    }

    public void setFloorLevel2(String floorLevel2) {
        this.floorLevel2 = floorLevel2;
    }

    public void setBuiltUpArea2(String builtUpArea2) {
        this.builtUpArea2 = builtUpArea2;
    }

    public void setNoOfUnit2(String noOfUnit2) {
        this.noOfUnit2 = noOfUnit2;
    }

    public void setPerUnitRent2(String perUnitRent2) {
        this.perUnitRent2 = perUnitRent2;
    }

    public void setTotalRent2(String totalRent2) {
        this.totalRent2 = totalRent2;
    }

    public void setProjIncome2(String projIncome2) {
        this.projIncome2 = projIncome2;
    }

    /**
     * Compares only the eleven fields declared in this class, null-safely and in declaration
     * order, and returns at the first difference; state held in BaseInfo takes no part, so two
     * rows that differ only in inherited fields are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProjRentalDto)) return false;
        final ProjRentalDto other = (ProjRentalDto) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass overrides
        // canEqual to reject plain ProjRentalDto instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$projId = this.getProjId();
        final Object other$projId = other.getProjId();
        // Two nulls count as equal, and a null against any value counts as unequal, without
        // calling equals on the null side.
        if (this$projId == null ? other$projId != null : !this$projId.equals(other$projId)) return false;
        final Object this$customerId = this.getCustomerId();
        final Object other$customerId = other.getCustomerId();
        if (this$customerId == null ? other$customerId != null : !this$customerId.equals(other$customerId))
            return false;
        final Object this$propertyType2 = this.getPropertyType2();
        final Object other$propertyType2 = other.getPropertyType2();
        if (this$propertyType2 == null ? other$propertyType2 != null : !this$propertyType2.equals(other$propertyType2))
            return false;
        final Object this$propertyAddress2 = this.getPropertyAddress2();
        final Object other$propertyAddress2 = other.getPropertyAddress2();
        if (this$propertyAddress2 == null ? other$propertyAddress2 != null : !this$propertyAddress2.equals(other$propertyAddress2))
            return false;
        final Object this$ownerName2 = this.getOwnerName2();
        final Object other$ownerName2 = other.getOwnerName2();
        if (this$ownerName2 == null ? other$ownerName2 != null : !this$ownerName2.equals(other$ownerName2))
            return false;
        final Object this$floorLevel2 = this.getFloorLevel2();
        final Object other$floorLevel2 = other.getFloorLevel2();
        if (this$floorLevel2 == null ? other$floorLevel2 != null : !this$floorLevel2.equals(other$floorLevel2))
            return false;
        final Object this$builtUpArea2 = this.getBuiltUpArea2();
        final Object other$builtUpArea2 = other.getBuiltUpArea2();
        if (this$builtUpArea2 == null ? other$builtUpArea2 != null : !this$builtUpArea2.equals(other$builtUpArea2))
            return false;
        final Object this$noOfUnit2 = this.getNoOfUnit2();
        final Object other$noOfUnit2 = other.getNoOfUnit2();
        if (this$noOfUnit2 == null ? other$noOfUnit2 != null : !this$noOfUnit2.equals(other$noOfUnit2)) return false;
        final Object this$perUnitRent2 = this.getPerUnitRent2();
        final Object other$perUnitRent2 = other.getPerUnitRent2();
        if (this$perUnitRent2 == null ? other$perUnitRent2 != null : !this$perUnitRent2.equals(other$perUnitRent2))
            return false;
        final Object this$totalRent2 = this.getTotalRent2();
        final Object other$totalRent2 = other.getTotalRent2();
        if (this$totalRent2 == null ? other$totalRent2 != null : !this$totalRent2.equals(other$totalRent2))
            return false;
        final Object this$projIncome2 = this.getProjIncome2();
        final Object other$projIncome2 = other.getProjIncome2();
        if (this$projIncome2 == null ? other$projIncome2 != null : !this$projIncome2.equals(other$projIncome2))
            return false;
        return true;
    }

    /**
     * Subclasses that add state can override this to return false for objects not of their own
     * type, which equals then honours.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ProjRentalDto;
    }

    /**
     * Folds each field in as result*59 plus the field's hash, using 43 for null, in the same field
     * order as equals so that equal objects give equal hashes; for example projId 5 with every
     * other field null gives 1*59+5=64 first, then 64*59+43=3819 for the null customerId, and so
     * on.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $projId = this.getProjId();
        result = result * PRIME + ($projId == null ? 43 : $projId.hashCode());
        final Object $customerId = this.getCustomerId();
        result = result * PRIME + ($customerId == null ? 43 : $customerId.hashCode());
        final Object $propertyType2 = this.getPropertyType2();
        result = result * PRIME + ($propertyType2 == null ? 43 : $propertyType2.hashCode());
        final Object $propertyAddress2 = this.getPropertyAddress2();
        result = result * PRIME + ($propertyAddress2 == null ? 43 : $propertyAddress2.hashCode());
        final Object $ownerName2 = this.getOwnerName2();
        result = result * PRIME + ($ownerName2 == null ? 43 : $ownerName2.hashCode());
        final Object $floorLevel2 = this.getFloorLevel2();
        result = result * PRIME + ($floorLevel2 == null ? 43 : $floorLevel2.hashCode());
        final Object $builtUpArea2 = this.getBuiltUpArea2();
        result = result * PRIME + ($builtUpArea2 == null ? 43 : $builtUpArea2.hashCode());
        final Object $noOfUnit2 = this.getNoOfUnit2();
        result = result * PRIME + ($noOfUnit2 == null ? 43 : $noOfUnit2.hashCode());
        final Object $perUnitRent2 = this.getPerUnitRent2();
        result = result * PRIME + ($perUnitRent2 == null ? 43 : $perUnitRent2.hashCode());
        final Object $totalRent2 = this.getTotalRent2();
        result = result * PRIME + ($totalRent2 == null ? 43 : $totalRent2.hashCode());
        final Object $projIncome2 = this.getProjIncome2();
        result = result * PRIME + ($projIncome2 == null ? 43 : $projIncome2.hashCode());
        return result;
    }

    /**
     * Built from the getters, so strings print unquoted and nulls print as "null"; an empty field
     * and a missing one differ only by showing nothing or "null" after the equals sign.
     */
    public String toString() {
        return "ProjRentalDto(projId=" + this.getProjId() + ", customerId=" + this.getCustomerId() + ", propertyType2=" + this.getPropertyType2() + ", propertyAddress2=" + this.getPropertyAddress2() + ", ownerName2=" + this.getOwnerName2() + ", floorLevel2=" + this.getFloorLevel2() + ", builtUpArea2=" + this.getBuiltUpArea2() + ", noOfUnit2=" + this.getNoOfUnit2() + ", perUnitRent2=" + this.getPerUnitRent2() + ", totalRent2=" + this.getTotalRent2() + ", projIncome2=" + this.getProjIncome2() + ")";
    }
}
