/*
 * Id-and-name setup row on BaseInfo with Lombok accessors.
 */
package com.miterex.corporate.settings.sactionLetter;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class SanctionLetterSetup extends BaseInfo {
	private Long id;
	private String name;
}
