/*
 * Pairs a follow-up task code with its candidate user ids as strings; unknown JSON properties are
 * ignored on deserialisation.
 */
package com.miterex.execueation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class Executor {
	private String taskCode;
	private List<String> candidates;
}
