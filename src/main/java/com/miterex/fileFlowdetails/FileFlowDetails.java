/*
 * JPA entity recording a loanId, a taskCode and a loanStatus as Strings, keyed by a Long id the
 * database generates on insert through an identity column.
 */
package com.miterex.fileFlowdetails;

import com.miterex.base.BaseInfo;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@Entity
public class FileFlowDetails extends BaseInfo {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String loanId;
	private String taskCode;
	private String loanStatus;
}
