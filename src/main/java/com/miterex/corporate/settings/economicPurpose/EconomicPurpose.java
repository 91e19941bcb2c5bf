/*
 * Id-and-name record; equality ignores anything inherited from BaseInfo.
 */
package com.miterex.corporate.settings.economicPurpose;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class EconomicPurpose extends BaseInfo {
	private Long id;
	private String name;
}
