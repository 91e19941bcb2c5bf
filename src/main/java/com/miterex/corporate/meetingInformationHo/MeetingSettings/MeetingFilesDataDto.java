/*
 * Holds one loan row of a meeting file list as seven text fields, with Lombok generating
 * accessors, equality, hashing and toString.
 */
package com.miterex.corporate.meetingInformationHo.MeetingSettings;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class MeetingFilesDataDto {
	private String caseNumber;
	private String mainAccountName;
	private String loanCategory;
	private String proposalDate;
	private String branchName;
	private String loanType;
	private String processId;
}
