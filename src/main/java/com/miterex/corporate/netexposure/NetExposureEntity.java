package com.miterex.corporate.netexposure;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import lombok.Data;

/*
 * Entity for intermediate storage of net exposure data retrieved from sebl side
 * and shown in the corporate view before it is saved
 */
@Data
public class NetExposureEntity extends BaseInfo{

	private Long netExposureId;
	/**
	 * Amounts are held as strings as received, and nothing here does arithmetic, so the net and
	 * total fields are carried along rather than derived from the others.
	 */
	private String existingFunded;
	private String existingNonFunded;
	private String existCashCashCollFunded;
	private String existCashCashCollNonFunded;
	private String existingNetExposureFunded;
	private String existingNetExposureNonFunded;
	private String proposedFunded;
	private String proposedNonFunded;
	private String proposedCashCashCollFunded;
	private String proposedCashCashCollNonFunded;
	private String proposedNetExposureFunded;
	private String proposedNetExposureNonFunded;
	private String totalNetExposureFunded;
	private String totalNetExposureNonFunded;
	private GeneralInfo generalInfo;
	
}
