/*
 * Holds a branch's code, name, contact details and head-office flag, all strings, with
 * Lombok-generated accessors.
 */
package com.miterex.employeeinfo;

import lombok.Data;

@Data
public class BranchInfo {
	private String branchcode;
	private String branchname;
	private String address;
	private String phoneno;
	private String emailaddress;
	private String isheadoffice;
}
