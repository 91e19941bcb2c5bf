/*
 * Id-and-name setting whose id is an Integer rather than a Long.
 */
package com.miterex.corporate.settings.companysize;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CompanySize extends BaseInfo {
	private Integer id;
	private String name;
}
