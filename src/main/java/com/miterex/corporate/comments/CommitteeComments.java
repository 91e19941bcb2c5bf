/*
 * JPA entity for lms_tb_t_committee_comments that stores a user's comments on a loan id together
 * with a tc string and inherited audit columns.
 */
package com.miterex.corporate.comments;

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
@Table(name = "lms_tb_t_committee_comments")
public class CommitteeComments extends BaseInfo {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String userId;
	private String loanId;
	private String tc;
	private String comments;
}
