/*
 * Read-only after construction: Lombok gives getters and one constructor taking all ten fields in
 * declaration order, id first, zoneId last.
 */
package com.miterex.user;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The signed-in user, as the security context holds it. */
@Getter
@AllArgsConstructor
public class UserPrincipal implements Serializable {
	private Long id;
	private String username;
	private String firstName;
	private String lastName;
	private String employeeId;
	private String branchCode;
	private String branchName;
	private String module;
	private String userDesignation;
	private String zoneId;
}
