/*
 * Audit and soft-delete fields that each subclass inherits; with MappedSuperclass they become
 * columns of each subclassing entity.
 */
package com.miterex.base;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import lombok.Data;

@Data
@MappedSuperclass
public class BaseInfo {
	private String createdBy;
	private Date createdDate;
	private String modifiedBy;
	private Date modifiedDate;
	private String userName;
	/**
	 * The column default of 0 applies to rows inserted without this column.
	 */
	@Column(columnDefinition = "bit default 0")
	private boolean isDeleted;
}
