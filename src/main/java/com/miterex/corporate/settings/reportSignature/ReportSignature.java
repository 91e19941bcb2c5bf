/*
 * Holds two branch strings, branchName and nameOfBranch, with a user's Long id, full name and
 * designation.
 */
package com.miterex.corporate.settings.reportSignature;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ReportSignature extends BaseInfo {
	private Long id;
	private String branchName;
	private String nameOfBranch;
	private Long userId;
	private String userFullName;
	private String userDesignation;
}
