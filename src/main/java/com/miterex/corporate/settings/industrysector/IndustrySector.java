/*
 * Name entry keyed by a String industrySectorId rather than a number.
 */
package com.miterex.corporate.settings.industrysector;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class IndustrySector extends BaseInfo {
	private String industrySectorId;
	private String name;
}
