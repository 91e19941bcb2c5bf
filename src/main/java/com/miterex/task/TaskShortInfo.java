/*
 * A category, a name and a count read from JSON, with unknown properties ignored.
 */
package com.miterex.task;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class TaskShortInfo {
	private String category;
	private String name;
	private int count;
}
