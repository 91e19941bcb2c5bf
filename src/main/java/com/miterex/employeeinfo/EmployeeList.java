/*
 * Employee listing entry with identity, designation, managers, branch, posting and contact fields,
 * all strings; it extends BaseInfo, and Lombok generates accessors, equals and toString.
 */
package com.miterex.employeeinfo;

import com.miterex.base.BaseInfo;

import lombok.Data;

@Data
public class EmployeeList extends BaseInfo {
	private String employeeid;
	private String employeefullname;
	private String designationname;
	private String designationshortname;
	private String manager;
	private String deputymanager;
	private String branchname;
	private String branchcode;
	private String placeofposting;
	private String workemail;
	private String personalmobileno;
}
