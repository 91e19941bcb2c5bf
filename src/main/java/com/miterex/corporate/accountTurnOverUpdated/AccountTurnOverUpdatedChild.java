/*
 * Holds one account's figures for a single year, such as sums, balances and adjustment count.
 * Every figure is stored as a string, exactly as exchanged with the remote services.
 */
package com.miterex.corporate.accountTurnOverUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class AccountTurnOverUpdatedChild {

	/**
	 * This is an Integer, unlike the parent's int id, so it can be null.
	 */
	private Integer id;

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

	private String fetchType;

	private GeneralInfo generalInfo;

}
