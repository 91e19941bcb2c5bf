/*
 * Holds an id and name; Lombok's equals compares just those two fields.
 */
package com.miterex.corporate.settings.corporateClassification;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CorporateClassification extends BaseInfo {
	private Long id;
	private String name;
}
