/*
 * Id-and-name entry on BaseInfo with Lombok-generated accessors and equality.
 */
package com.miterex.corporate.settings.particularClientAddress;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ParticularOfClientAddress extends BaseInfo {
	private Long id;
	private String name;
}
