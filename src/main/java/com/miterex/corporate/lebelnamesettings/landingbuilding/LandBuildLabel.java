/*
 * Holds the label texts for the land and building page. Lombok @Data generates the accessors, and
 * JSON properties with no matching field are skipped during deserialization.
 */
package com.miterex.corporate.lebelnamesettings.landingbuilding;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class LandBuildLabel {
	/**
	 * These fields use underscored names, so their JSON property names keep the underscores
	 * exactly.
	 */
	private Integer land_build_id	;
	private String 		particular_property_area	;
	private String 		location		;
	private String 		owner	;	
	private String 		name_ofsurvear_dt	;
	private String 		branch_valuation_dt		;
	private String 		remarks	;
	private String 		mv	;
	private String 		dv	;
	
	
}
