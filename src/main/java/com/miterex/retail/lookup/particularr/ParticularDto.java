/*
 * Carries one particular record, with its id, name and status flag, between forms, views and the
 * retail API's JSON; unknown JSON properties are skipped.
 */
package com.miterex.retail.lookup.particularr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParticularDto extends BaseInfo {
	private String particularId;
	private String name;
	private boolean parStaus;

	
}
