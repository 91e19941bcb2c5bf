/*
 * Coded setting with Long id, code and name, accessors generated by Lombok.
 */
package com.miterex.corporate.settings.womensEntrepreneurLoan;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class WomenEntraepreneurLoanDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
