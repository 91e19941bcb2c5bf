/*
 * Holds an NGO's lending limits for four sectors: crops, fisheries, animal husbandry and others.
 * It travels as JSON to and from the corporate service, with all values stored as strings. Lombok
 * generates the accessors, and equality ignores BaseInfo's fields.
 */
package com.miterex.corporate.ngo;

import com.miterex.base.BaseInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class NgoDto extends BaseInfo {
	
	/**
	 * A null id makes the controller's save treat the record as new.
	 */
	private Long id;
	
	/*CROPS*/
	
	private String cropsMaxNoOfFarmers;
	
	private String cropsAverageLoanFarmerSize;
	
	private String cropsMaximumDuration;
	
	private String serviceChargeInterestRate;
	
	
	
	/*FISHERIES*/
	
	private String fisheriesMaxNoOfFarmers;
	
	private String fisheriesAverageLoanFarmerSize;
	
	private String fisheriesMaximumDuration;
	
	
	
	/*ANIMALHUSBANDRY*/
	
	private String animalMaxNoOfFarmers;
	
	private String animalAverageLoanFarmerSize;
	
	private String animalMaximumDuration;
	
	
	
	/*OTHERENGAGEMENT*/
	
	private String othersMaxNoOfFarmers;
	
	private String othersAverageLoanFarmerSize;
	
	private String othersMaximumDuration;
	
	private String generalInfo;

}
