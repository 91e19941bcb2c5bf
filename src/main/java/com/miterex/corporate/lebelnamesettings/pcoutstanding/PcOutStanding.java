/*
 * Data holder for one outstanding account record, keeping amounts and dates as plain strings.
 */
package com.miterex.corporate.lebelnamesettings.pcoutstanding;

import lombok.Data;

@Data
public class PcOutStanding {
	
	private Integer id;
	private String accountNo;
	private String disbursementAmount;
	private String outstanding;
	private String dateOfCreation;
	private String expiry;
	private String reasonOfOverdue;

}
