/*
 * Holds one account's turnover record: customer, fetch type, per-year child rows and a GeneralInfo
 * link. Equality leaves out BaseInfo fields.
 */
package com.miterex.corporate.accountTurnOverUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AccountTurnOverUpdated extends BaseInfo {

	private int id;

	private String accountName;

	private String customerId;

	private String fetchType;

	private List<AccountTurnOverUpdatedChild> childList;

	private GeneralInfo generalInfo;

}
