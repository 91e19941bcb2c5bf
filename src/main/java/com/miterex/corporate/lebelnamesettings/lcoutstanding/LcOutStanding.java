/*
 * Carries one LC outstanding record between the form, the model and the service. Dates and amounts
 * are kept as plain strings.
 */
package com.miterex.corporate.lebelnamesettings.lcoutstanding;

import lombok.Data;

@Data
public class LcOutStanding {

	    private Integer id;
	    private String lcNumber;
	    private String openingDate;
	    private String lcValue;
	    private String lcOutstanding;
	    private String margin;
	    private String dateOfShipment;
	    private String expiryDate;
	    private String reasonForOverdue;

}
