/*
 * Describes one customer's overdue liability position: customer name and id, a fetchType string, a
 * list of OverdueLiabilityPositionChild account rows and the owning GeneralInfo, with audit fields
 * from BaseInfo. OverdueLiabilityPositionController walks childList when saving and stamps the
 * parent and each child with the same kind of audit fields.
 */
package com.miterex.corporate.overdueLiabilityPosition;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.beans.ConstructorProperties;
import java.util.List;

public class OverdueLiabilityPosition extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    /**
     * The controller's save loops over this list without a null check, so a position sent for
     * saving needs a non-null list; an empty one is fine.
     */
    private List<OverdueLiabilityPositionChild> childList;
    private GeneralInfo generalInfo;

    public OverdueLiabilityPosition() {
    }

    /**
     * Property names map by position to the six parameters; reordering the parameters without this
     * list would put values in the wrong fields.
     */
    @ConstructorProperties({"id", "customerName", "customerId", "fetchType", "childList", "generalInfo"})
    public OverdueLiabilityPosition(Long id, String customerName, String customerId, String fetchType, List<OverdueLiabilityPositionChild> childList, GeneralInfo generalInfo) {
        this.id = id;
        this.customerName = customerName;
        this.customerId = customerId;
        this.fetchType = fetchType;
        this.childList = childList;
        this.generalInfo = generalInfo;
    }

    public Long getId() {
        return id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFetchType() {
        return fetchType;
    }

    public List<OverdueLiabilityPositionChild> getChildList() {
        return childList;
    }

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFetchType(String fetchType) {
        this.fetchType = fetchType;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up here.
     */
    public void setChildList(List<OverdueLiabilityPositionChild> childList) {
        this.childList = childList;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
        this.generalInfo = generalInfo;
    }
}
