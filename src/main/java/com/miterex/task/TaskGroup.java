/*
 * Pairs a user id with a list of category strings.
 */
package com.miterex.task;

import java.util.List;

import lombok.Data;

@Data
public class TaskGroup {
	private Long userId;
	private List<String> categories;
}
