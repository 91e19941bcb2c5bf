/*
 * JPA entity for los_tb_s_roles; each role owns a many-to-many link to Task through
 * los_tb_j_tasks_roles, which is loaded eagerly with separate selects, and Task's roles list is
 * the inverse side.
 */
package com.miterex.role;

import com.miterex.task.Task;

import java.util.List;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(exclude = "tasks")
@Entity
@Table(name = "los_tb_s_roles")
public class Role {
	/**
	 * Database identity column; it stays null until the row is inserted, which RoleService uses to
	 * tell a new role from an existing one.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer roleId;
	private String name;
	private String module;
	private String createdBy;
	private String modifiedBy;

	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "los_tb_j_tasks_roles", joinColumns = @JoinColumn(name = "role_id"),
			inverseJoinColumns = @JoinColumn(name = "task_id"))
	private List<Task> tasks;
}
