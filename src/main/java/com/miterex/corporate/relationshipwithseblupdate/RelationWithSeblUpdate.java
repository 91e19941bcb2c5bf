/*
 * Parent record for a customer's relation update, holding the customer's name and id, a fetch
 * type, a GeneralInfo link and a list of child rows. Equality and hashing cover all six declared
 * fields, including the whole child list. Two parents are therefore equal only when their children
 * match element by element. Fields inherited from BaseInfo are not compared.
 */
package com.miterex.corporate.relationshipwithseblupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

public class RelationWithSeblUpdate extends BaseInfo {
    private Integer id;
    private String customerName;
    private String customerId;
    /**
     * The setter stores the caller's list itself, so later changes made through either reference
     * show up in this object's equality and hash.
     */
    private List<RelationWithSeblUpdateChild> relationWithSeblUpdateChildList;
    private String fetchType;
    private GeneralInfo generalInfo;

    public Integer getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public List<RelationWithSeblUpdateChild> getRelationWithSeblUpdateChildList() {
        return relationWithSeblUpdateChildList;
    }

    public String getFetchType() {
        return fetchType;
    }

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setRelationWithSeblUpdateChildList(List<RelationWithSeblUpdateChild> relationWithSeblUpdateChildList) {
        this.relationWithSeblUpdateChildList = relationWithSeblUpdateChildList;
    }

    public void setFetchType(String fetchType) {
        this.fetchType = fetchType;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }

    /**
     * Checks fields in declaration order and returns false at the first one that differs.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RelationWithSeblUpdate)) return false;
        RelationWithSeblUpdate other = (RelationWithSeblUpdate) o;
        if (!other.canEqual(this)) return false;
        Object this$id = getId(), other$id = other.getId();
        if ((this$id == null) ? (other$id != null) : !this$id.equals(other$id)) return false;
        Object this$customerName = getCustomerName(), other$customerName = other.getCustomerName();
        if ((this$customerName == null) ? (other$customerName != null) : !this$customerName.equals(other$customerName))
            return false;
        Object this$customerId = getCustomerId(), other$customerId = other.getCustomerId();
        if ((this$customerId == null) ? (other$customerId != null) : !this$customerId.equals(other$customerId))
            return false;
        Object this$relationWithSeblUpdateChildList = getRelationWithSeblUpdateChildList(), other$relationWithSeblUpdateChildList = other.getRelationWithSeblUpdateChildList();
        // List equality is ordered and calls each child's equals. The same children in another
        // order make the parents unequal, and a null list never equals an empty one.
        if ((this$relationWithSeblUpdateChildList == null) ? (other$relationWithSeblUpdateChildList != null) : !this$relationWithSeblUpdateChildList.equals(other$relationWithSeblUpdateChildList))
            return false;
        Object this$fetchType = getFetchType();
        Object other$fetchType = other.getFetchType();
        if ((this$fetchType == null) ? (other$fetchType != null) : !this$fetchType.equals(other$fetchType)) return false;
        Object this$generalInfo = getGeneralInfo();
        Object other$generalInfo = other.getGeneralInfo();
        // Negating the mismatch test returns true only when generalInfo also matches, with two
        // nulls counting as a match.
        return !((this$generalInfo == null) ? (other$generalInfo != null) : !this$generalInfo.equals(other$generalInfo));
    }

    /**
     * equals checks this from the other side, so a subclass can refuse equality with this type
     * symmetrically.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RelationWithSeblUpdate;
    }

    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = getId();
        result = result * PRIME + (($id == null) ? 43 : $id.hashCode());
        Object $customerName = getCustomerName();
        result = result * PRIME + (($customerName == null) ? 43 : $customerName.hashCode());
        Object $customerId = getCustomerId();
        result = result * PRIME + (($customerId == null) ? 43 : $customerId.hashCode());
        Object $relationWithSeblUpdateChildList = getRelationWithSeblUpdateChildList();
        // A list hashes from every element's hashCode, so changing any child after the parent is
        // put in a hash-based collection changes the parent's hash as well.
        result = result * PRIME + (($relationWithSeblUpdateChildList == null) ? 43 : $relationWithSeblUpdateChildList.hashCode());
        Object $fetchType = getFetchType();
        result = result * PRIME + (($fetchType == null) ? 43 : $fetchType.hashCode());
        Object $generalInfo = getGeneralInfo();
        return result * PRIME + (($generalInfo == null) ? 43 : $generalInfo.hashCode());
    }

    public String toString() {
        // Prints the child list through its own toString, which writes out every child in full.
        return "RelationWithSeblUpdate(id=" + getId() + ", customerName=" + getCustomerName() + ", customerId=" + getCustomerId() + ", relationWithSeblUpdateChildList=" + getRelationWithSeblUpdateChildList() + ", fetchType=" + getFetchType() + ", generalInfo=" + getGeneralInfo() + ")";
    }
}
