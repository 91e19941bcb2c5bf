/*
 * Envelope for the get response that reads the DTO from the JSON key recommendationZonalHead.
 */
package com.miterex.corporate.recommZonalHead;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class RecommZonalHeadWrapper {
	@JsonProperty("recommendationZonalHead") private RecommZonalHeadDto recommZonalHeadDto;

}
