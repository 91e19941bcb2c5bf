/*
 * Setting record with a String accTypeId and a name, extending BaseInfo.
 */
package com.miterex.corporate.settings.accounttypes;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AccountType extends BaseInfo {
	private String accTypeId;
	private String name;
}
