/*
 * Holds one doctor verification record, exchanged as JSON with both the browser and the card
 * service, with audit fields inherited from BaseInfo. Lombok generates its accessors, and unknown
 * JSON properties are ignored rather than rejected.
 */
package com.miterex.cardgateway.branchverification.doctorverification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;

@lombok.Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoctorVrDto extends BaseInfo {

	private Long customerId;
	/**
	 * Null for a record not yet saved; the controller uses this to choose between setting created
	 * or modified fields.
	 */
	private Long dvId;
	private String docVRSiteVisit;
	private String docVRVisitCondBy;
	/**
	 * Stored as text like the income and fee fields, so no date or number parsing happens here.
	 */
	private String docVisitDate;
	private String locOfPractice;
	private String newPatient;
	private String practiceFrequency;
	private String durationInCurLoc;
	private String consultancyFeeNew;
	private String totalConsultIncome;
	private String totalExperience;
	private String oldPatientNo;
	private String otherIncome;
	private String concentArea;
	private String consultancyFeeOld;
	private String totalPvtIncome;
	private String docOfficeSetup;
	private String docOverallComment;
	private String totalIncomeForNewPatients;
	private String totalIncomeForOldPatients;
	
	
}
