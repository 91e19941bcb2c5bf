/*
 * Holds one entry of the list returned by the card service's advanced search, filled by Jackson
 * through the Lombok-generated setters.
 */
package com.miterex.cardgateway.search;

import lombok.Data;

@Data
public class AdvCustSearchResDto {
	
	private String customerName;
	private String fatherName;
	private String motherName;
	private String contactNo;
	private String nid;
	private String tin;
	private String passportNo;
	private String drivingLicense;
	private String permanentAddress;
	private String cbsCustomerID;
	private String cardNumber;
	private String cardRefNNo;
}
