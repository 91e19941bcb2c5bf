/*
 * Holds the advanced search criteria bound from the request body. Unknown JSON properties are
 * ignored instead of failing binding, and the Lombok accessors let it be serialized again for
 * forwarding.
 */
package com.miterex.cardgateway.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class AdvCustSearchDto {
	
	private Integer customerId;
	private String customerName;
	private String fatherName;
	private String motherName;
	private String mobileNo;
	private String nationalIdNo;
	private String customerTinNo;
	private String passportNo;
	private String drivingLicenseNo;
	private String permanentAddress;
	private String cbsCustomerID;
	private String cardNumber;
	private String cardRefNNo;

}
