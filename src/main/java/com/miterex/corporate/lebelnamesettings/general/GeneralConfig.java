/*
 * Payload for a corporate general configuration: Spring binds it from form fields, and Jackson
 * writes it for the API and reads the API's replies.
 */
package com.miterex.corporate.lebelnamesettings.general;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@JsonIgnoreProperties(ignoreUnknown = false)
@EqualsAndHashCode(callSuper = false)
public class GeneralConfig extends BaseInfo{

	private String configId;
	private String branch;
	private String proposalDate;
	private String propsalType;
	private String industrySector;
	private String industry;
	private String industryType;
	private String noofCompny;
	private String companySize;
	private String mainAccount;
	private String accountNo;
	private String accountType;
	private String companykey;
	private String loanProduct;
	private String legalStatus;

}
