/*
 * Id-and-name record on BaseInfo with generated getters, setters and toString.
 */
package com.miterex.corporate.settings.corporateClient;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CorporateClient extends BaseInfo {
	private Long id;
	private String name;
}
