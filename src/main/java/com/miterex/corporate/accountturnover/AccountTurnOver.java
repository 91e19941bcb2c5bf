/*
 * Holds one year's turnover record for a bank account, with amounts and balances kept as text and
 * a GeneralInfo link to its corporate owner; Lombok generates the accessors.
 */
package com.miterex.corporate.accountturnover;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hashing compare only the fields declared here, not those inherited from BaseInfo.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class AccountTurnOver extends BaseInfo {

	private Long accountturnoverId;
	private String bank;
	private String account;
	private String year;
	private String limits;
	private String debitSum;
	private String creditSum;
	private String highestBalance;
	private String lowestBalance;
	private String averageBalance;
	private String roleOverTime;
	private String noOfAdjustment;
	private String fetch_type;
	private GeneralInfo generalInfo;
}
