/*
 * Pairs a role id with a task id as a Lombok data class.
 */
package com.miterex.role_task;

import lombok.Data;

@Data
public class RoleTask {
	private Integer roleId;
	private Integer taskId;
}
