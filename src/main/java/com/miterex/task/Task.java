/*
 * JPA entity for lms_tb_m_task and the inverse side of the role-task many-to-many: roles is mapped
 * by Role.tasks, so links change only through Role, and Jackson leaves the list out.
 */
package com.miterex.task;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.miterex.base.BaseInfo;
import com.miterex.role.Role;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "lms_tb_m_task")
public class Task extends BaseInfo {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	private String name;
	private String category;
	/**
	 * Stored as the constant's name, so renaming a Module constant leaves existing rows
	 * unreadable.
	 */
	@Enumerated(EnumType.STRING)
	private Module module;
	private boolean enabled;
	private boolean deleted;

	@JsonIgnore
	@ManyToMany(mappedBy = "tasks")
	private List<Role> roles;
}
