/*
 * Code and name pair read from JSON, where unknown JSON properties are skipped instead of failing.
 */
package com.miterex.Decision;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Decision {
	private String code;
	private String name;
}
