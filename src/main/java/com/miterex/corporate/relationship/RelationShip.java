/*
 * Plain data holder for one related business's details, with every descriptive field kept as text
 * and value-based equals, hashCode and toString over all eight fields. Unlike the remarks and
 * update records it has no base class, so it carries no creation fields and no GeneralInfo link.
 */
package com.miterex.corporate.relationship;

public class RelationShip {
    private Long relationship_id;
    private String name;
    private String address;
    private String nature_of_business;
    private String year_of_establishment;
    private String name_of_shareholder;
    private String present_banker;
    /**
     * Held as free text, so equals compares characters and not amounts: "1000" and "1000.00" are
     * unequal, as are values that differ only in spaces or case.
     */
    private String sales_volume;

    public Long getRelationship_id() {
        return relationship_id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getNature_of_business() {
        return nature_of_business;
    }

    public String getYear_of_establishment() {
        return year_of_establishment;
    }

    public String getName_of_shareholder() {
        return name_of_shareholder;
    }

    public String getPresent_banker() {
        return present_banker;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public void setRelationship_id(Long relationship_id) {
        this.relationship_id = relationship_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNature_of_business(String nature_of_business) {
        this.nature_of_business = nature_of_business;
    }

    public void setYear_of_establishment(String year_of_establishment) {
        this.year_of_establishment = year_of_establishment;
    }

    public void setName_of_shareholder(String name_of_shareholder) {
        this.name_of_shareholder = name_of_shareholder;
    }

    public void setPresent_banker(String present_banker) {
        this.present_banker = present_banker;
    }

    public void setSales_volume(String sales_volume) {
        this.sales_volume = sales_volume;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch; a null field
     * matches only another null.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RelationShip)) return false;
        RelationShip other = (RelationShip) o;
        // Delegating to the other object's canEqual lets a subclass that narrows canEqual refuse
        // equality in both directions, keeping equals symmetric.
        if (!other.canEqual(this)) return false;
        Object this$relationship_id = getRelationship_id(), other$relationship_id = other.getRelationship_id();
        if ((this$relationship_id == null) ? (other$relationship_id != null) : !this$relationship_id.equals(other$relationship_id))
            return false;
        Object this$name = getName(), other$name = other.getName();
        if ((this$name == null) ? (other$name != null) : !this$name.equals(other$name)) return false;
        Object this$address = getAddress(), other$address = other.getAddress();
        if ((this$address == null) ? (other$address != null) : !this$address.equals(other$address)) return false;
        Object this$nature_of_business = getNature_of_business(), other$nature_of_business = other.getNature_of_business();
        if ((this$nature_of_business == null) ? (other$nature_of_business != null) : !this$nature_of_business.equals(other$nature_of_business))
            return false;
        Object this$year_of_establishment = getYear_of_establishment(), other$year_of_establishment = other.getYear_of_establishment();
        if ((this$year_of_establishment == null) ? (other$year_of_establishment != null) : !this$year_of_establishment.equals(other$year_of_establishment))
            return false;
        Object this$name_of_shareholder = getName_of_shareholder(), other$name_of_shareholder = other.getName_of_shareholder();
        if ((this$name_of_shareholder == null) ? (other$name_of_shareholder != null) : !this$name_of_shareholder.equals(other$name_of_shareholder))
            return false;
        Object this$present_banker = getPresent_banker(), other$present_banker = other.getPresent_banker();
        if ((this$present_banker == null) ? (other$present_banker != null) : !this$present_banker.equals(other$present_banker))
            return false;
        Object this$sales_volume = getSales_volume(), other$sales_volume = other.getSales_volume();
        // The ternary is true on a mismatch, so negating it returns true only when sales_volume
        // also matches.
        return !((this$sales_volume == null) ? (other$sales_volume != null) : !this$sales_volume.equals(other$sales_volume));
    }

    /**
     * A subclass that adds fields should override this to accept only its own type; otherwise
     * equals matches it against plain RelationShip objects on the shared fields alone.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RelationShip;
    }

    public int hashCode() {
        // 59 multiplies the running result before each field is added, and 43 stands in for a null
        // field so that nulls still shift the hash.
        int PRIME = 59;
        int result = 1;
        Object $relationship_id = getRelationship_id();
        // With all fields null the result runs 1, 102, 6061 and onward; 59 to the eighth power far
        // exceeds int range, so over eight fields the int arithmetic wraps around without error.
        result = result * PRIME + (($relationship_id == null) ? 43 : $relationship_id.hashCode());
        Object $name = getName();
        result = result * PRIME + (($name == null) ? 43 : $name.hashCode());
        Object $address = getAddress();
        result = result * PRIME + (($address == null) ? 43 : $address.hashCode());
        Object $nature_of_business = getNature_of_business();
        result = result * PRIME + (($nature_of_business == null) ? 43 : $nature_of_business.hashCode());
        Object $year_of_establishment = getYear_of_establishment();
        result = result * PRIME + (($year_of_establishment == null) ? 43 : $year_of_establishment.hashCode());
        Object $name_of_shareholder = getName_of_shareholder();
        result = result * PRIME + (($name_of_shareholder == null) ? 43 : $name_of_shareholder.hashCode());
        Object $present_banker = getPresent_banker();
        result = result * PRIME + (($present_banker == null) ? 43 : $present_banker.hashCode());
        Object $sales_volume = getSales_volume();
        // Uses the same eight fields as equals, so equal objects always produce equal hashes.
        // Changing any field after the object is stored in a hash set or map changes its hash
        // there.
        return result * PRIME + (($sales_volume == null) ? 43 : $sales_volume.hashCode());
    }

    /**
     * String concatenation prints null fields as the text null rather than failing.
     */
    public String toString() {
        return "RelationShip(relationship_id=" + getRelationship_id() + ", name=" + getName() + ", address=" + getAddress() + ", nature_of_business=" + getNature_of_business() + ", year_of_establishment=" + getYear_of_establishment() + ", name_of_shareholder=" + getName_of_shareholder() + ", present_banker=" + getPresent_banker() + ", sales_volume=" + getSales_volume() + ")";
    }
}
