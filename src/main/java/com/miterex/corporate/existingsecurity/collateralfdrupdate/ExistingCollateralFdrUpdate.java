/*
 * Models one existing-collateral FDR update for a customer: its id, customer fields, a fetch type,
 * a GeneralInfo link and a list of ExistingCollateralFdrUpdateChild rows. The controller in this
 * package posts lists of these as JSON to the corporate service and reads lists of them back from
 * it and from a second service. equals, hashCode and toString cover all six declared fields and
 * reach into each child through the list.
 */
package com.miterex.corporate.existingsecurity.collateralfdrupdate;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

public class ExistingCollateralFdrUpdate extends BaseInfo {
	private Integer id;
	private String customerId;
	private String customerName;
	private String fetchType;
	/**
	 * The setter stores and the getter returns this same list object, so changes made later
	 * through either reference alter this object's equality and hash.
	 */
	private List<ExistingCollateralFdrUpdateChild> existingCollateralFdrUpdateChildList;
	private GeneralInfo generalInfo;
	public Integer getId() {
		return id;
	}
	public String getCustomerId() {
		return customerId;
	}
	public String getCustomerName() {
		return customerName;
	}
	public String getFetchType() {
		return fetchType;
	}
	public List<ExistingCollateralFdrUpdateChild> getExistingCollateralFdrUpdateChildList() {
		return existingCollateralFdrUpdateChildList;
	}
	public GeneralInfo getGeneralInfo() {
		return generalInfo;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setFetchType(String fetchType) {
		this.fetchType = fetchType;
	}
	public void setExistingCollateralFdrUpdateChildList(List<ExistingCollateralFdrUpdateChild> existingCollateralFdrUpdateChildList) {
		this.existingCollateralFdrUpdateChildList = existingCollateralFdrUpdateChildList;
	}
	public void setGeneralInfo(GeneralInfo generalInfo) {
		this.generalInfo = generalInfo;
	}
	
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof ExistingCollateralFdrUpdate)) return false;
		final ExistingCollateralFdrUpdate other = (ExistingCollateralFdrUpdate) o;
		// Asking the other object's canEqual lets a subclass that overrides canEqual decline
		// equality, keeping the relation symmetric.
		if (!other.canEqual((Object) this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$customerId = this.getCustomerId();
		final Object other$customerId = other.getCustomerId();
		if (this$customerId == null ? other$customerId != null : !this$customerId.equals(other$customerId)) return false;
		final Object this$customerName = this.getCustomerName();
		final Object other$customerName = other.getCustomerName();
		if (this$customerName == null ? other$customerName != null : !this$customerName.equals(other$customerName)) return false;
		final Object this$fetchType = this.getFetchType();
		final Object other$fetchType = other.getFetchType();
		if (this$fetchType == null ? other$fetchType != null : !this$fetchType.equals(other$fetchType)) return false;
		final Object this$existingCollateralFdrUpdateChildList = this.getExistingCollateralFdrUpdateChildList();
		final Object other$existingCollateralFdrUpdateChildList = other.getExistingCollateralFdrUpdateChildList();
		// List.equals compares children one by one in order using the child equals, so the same
		// children in another order make two updates unequal. A null list matches only another
		// null list, not an empty one.
		if (this$existingCollateralFdrUpdateChildList == null ? other$existingCollateralFdrUpdateChildList != null : !this$existingCollateralFdrUpdateChildList.equals(other$existingCollateralFdrUpdateChildList)) return false;
		final Object this$generalInfo = this.getGeneralInfo();
		final Object other$generalInfo = other.getGeneralInfo();
		if (this$generalInfo == null ? other$generalInfo != null : !this$generalInfo.equals(other$generalInfo)) return false;
		return true;
		}
	
	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof ExistingCollateralFdrUpdate;
		}
	
	@Override
	public int hashCode() {
		// The hash starts at 1 and folds in each field as result*59 plus its hash, or 43 for null;
		// int overflow wraps, so with all six fields null the value is 437864549.
		final int PRIME = 59;int result = 1;
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $customerId = this.getCustomerId();
		result = result * PRIME + ($customerId == null ? 43 : $customerId.hashCode());
		final Object $customerName = this.getCustomerName();
		result = result * PRIME + ($customerName == null ? 43 : $customerName.hashCode());
		final Object $fetchType = this.getFetchType();
		result = result * PRIME + ($fetchType == null ? 43 : $fetchType.hashCode());
		final Object $existingCollateralFdrUpdateChildList = this.getExistingCollateralFdrUpdateChildList();
		// The list hash combines every child's hash in order, so it changes whenever any child
		// changes.
		result = result * PRIME + ($existingCollateralFdrUpdateChildList == null ? 43 : $existingCollateralFdrUpdateChildList.hashCode());
		final Object $generalInfo = this.getGeneralInfo();
		result = result * PRIME + ($generalInfo == null ? 43 : $generalInfo.hashCode());
		return result;
		}
	
	@Override
	public String toString() {
		// The printed form includes the whole child list, each child rendered by its own toString,
		// so its length grows with the number of children.
		return "ExistingCollateralFdrUpdate(id=" + this.getId() + ", customerId=" + this.getCustomerId() + ", customerName=" + this.getCustomerName() + ", fetchType=" + this.getFetchType() + ", existingCollateralFdrUpdateChildList=" + this.getExistingCollateralFdrUpdateChildList() + ", generalInfo=" + this.getGeneralInfo() + ")";
		}
	
	}
