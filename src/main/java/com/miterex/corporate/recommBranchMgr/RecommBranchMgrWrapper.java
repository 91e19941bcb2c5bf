/*
 * Envelope for the get response that reads the DTO from the JSON key recommBranchMgrEntity.
 */
package com.miterex.corporate.recommBranchMgr;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class RecommBranchMgrWrapper {

	@JsonProperty("recommBranchMgrEntity") private RecommBranchMgrDto recommBranchMgrDto;
}
