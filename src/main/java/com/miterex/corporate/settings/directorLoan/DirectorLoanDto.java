/*
 * Coded lookup with Long id, code and name, accessors generated by Lombok.
 */
package com.miterex.corporate.settings.directorLoan;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class DirectorLoanDto extends BaseInfo {
	private Long id;
	private String code;
	private String name;
}
