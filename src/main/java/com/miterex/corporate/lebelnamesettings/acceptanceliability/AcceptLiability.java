/*
 * Lombok @Data bean carrying one acceptance liability record, with every value, dates included,
 * kept as a string.
 */
package com.miterex.corporate.lebelnamesettings.acceptanceliability;

import lombok.Data;

@Data
public class AcceptLiability {
	private Integer id;
	private String abpNo;
	private String lcNumber;
	private String lcOutstanding;
	private String acceptingBank;
	private String dateOfAcceptance;
	private String maturityDate;
	private String reasonOfOverdue;
}
