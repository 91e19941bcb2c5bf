/*
 * Holds the fields of one collateral or security record, such as account, amount, dates and
 * valuation, for exchange as JSON. Lombok's @Data generates the accessors, and JSON properties
 * with no matching field are ignored rather than failing the read.
 */
package com.miterex.cardgateway.collateralSecurity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import lombok.Data;

/*
 * This is the data transfer object class for collateral and security application
 */

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class CollateralSecurityDto extends BaseInfo{

	private Long colSecId;

	private Long customerId;
	
	private String bankName;
	
	private String branchName;
	
	private String accType;
	
	private String accName;
	
	private String accNo;
	
	private Double secAmount;
	
	/**
	 * Kept as a String, so this object does no date parsing or format check; the same holds for
	 * issueDate.
	 */
	private String maturityDate;
	
	private String otherBankhName;
	
	private String securityTypeName;
	
	private String securityCode;

	private String beneficiary;
	
	private String rate;
	
	private String instrumentNo;
	
	private String issueDate;
	
	private String faceValue;
	
	private String presentValue;
	
	private String securityDetails;
	
	private String ltv;
}
