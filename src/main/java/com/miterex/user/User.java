/*
 * JPA entity for los_tb_m_users with an eager branch reference and an eager many-to-many to Role
 * through los_tb_j_users_roles, whose user side owns the link.
 */
package com.miterex.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.miterex.branch.Branch;
import com.miterex.role.Role;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "los_tb_m_users")
public class User {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long userId;
	private String username;
	/**
	 * Jackson leaves this field out of JSON output.
	 */
	@JsonIgnore
	private String password;
	private String firstName;
	private String lastName;
	private String employeeId;
	private String userDesignation;
	private boolean enabled;
	private boolean passReset;

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "branch_id")
	private Branch branch;

	/**
	 * Also hidden from JSON; loaded with every user, and since Role loads its tasks eagerly too,
	 * reading one user also reads its roles and their tasks.
	 */
	@JsonIgnore
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "los_tb_j_users_roles", joinColumns = @JoinColumn(name = "user_id"),
			inverseJoinColumns = @JoinColumn(name = "role_id"))
	private List<Role> roles;
}
