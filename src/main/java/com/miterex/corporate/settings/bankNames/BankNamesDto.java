/*
 * Long id and name over BaseInfo; Lombok writes its accessors and toString.
 */
package com.miterex.corporate.settings.bankNames;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class BankNamesDto extends BaseInfo {
	private Long id;
	private String name;
}
