/*
 * JPA entity for the los_tb_s_branch table, inheriting audit and soft-delete columns from
 * BaseInfo.
 */
package com.miterex.branch;

import com.miterex.base.BaseInfo;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "los_tb_s_branch")
public class Branch extends BaseInfo {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer branchId;
	private String branchName;
	private String bankBranchCode;
	private Integer zoneId;
	/**
	 * BranchDao.getBranchList returns only the branches that have this set.
	 */
	private boolean enabled;
}
