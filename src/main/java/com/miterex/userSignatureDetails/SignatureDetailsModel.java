/*
 * JPA entity for user_signature_details recording, per loan and task code, a user's id, full name
 * and designation; the id is database-generated and equality skips BaseInfo fields.
 */
package com.miterex.userSignatureDetails;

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
@Table(name = "user_signature_details")
public class SignatureDetailsModel extends BaseInfo {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String userId;
	private String taskCode;
	private String loanId;
	private String userFullName;
	private String userDesignation;
}
