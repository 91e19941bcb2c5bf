/*
 * Setup row of a Long id and a name, extending BaseInfo.
 */
package com.miterex.corporate.settings.mortgageFormalities;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class MortgageFormalitiesSetup extends BaseInfo {
	private Long id;
	private String name;
}
