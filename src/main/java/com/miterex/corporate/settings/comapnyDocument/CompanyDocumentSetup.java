/*
 * Named setup row with a Long id, inheriting from BaseInfo.
 */
package com.miterex.corporate.settings.comapnyDocument;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CompanyDocumentSetup extends BaseInfo {
	private Long id;
	private String name;
}
