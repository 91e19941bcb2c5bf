/*
 * Id-and-name entry; Lombok's toString prints only id and name.
 */
package com.miterex.corporate.settings.networthparticular;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class NetWorthParticular extends BaseInfo {
	private Long id;
	private String name;
}
