/*
 * Long id plus name; equals and hashCode compare only those fields.
 */
package com.miterex.corporate.settings.natureOfbusiness;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class NatureOfBusiness extends BaseInfo {
	private Long id;
	private String name;
}
