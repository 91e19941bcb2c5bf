/*
 * Bundles the parties that save stamps and posts with toBeDeletedIds, a list of ids that travels
 * unchanged in the same JSON request. The corporate service returns the same shape from both save
 * and get.
 */
package com.miterex.corporate.existingLiabilitiesOfParty;

import java.beans.ConstructorProperties;
import java.util.List;

public class ExistingLiabilitiesOfPartyWrapper {

	private List<ExistingLiabilitiesOfParty> existingLiabilitiesOfParties;
	private List<Long> toBeDeletedIds;
	
	/**
	 * Leaves toBeDeletedIds null, so a wrapper built this way sends no deletions.
	 */
	public ExistingLiabilitiesOfPartyWrapper(List<ExistingLiabilitiesOfParty> entities) {
		this.existingLiabilitiesOfParties = entities;
		
	}


	public List<ExistingLiabilitiesOfParty> getExistingLiabilitiesOfParties() {
		return existingLiabilitiesOfParties;
	}

	public List<Long> getToBeDeletedIds() {
		return toBeDeletedIds;
	}

	public void setExistingLiabilitiesOfParties(List<ExistingLiabilitiesOfParty> existingLiabilitiesOfParties) {
		this.existingLiabilitiesOfParties = existingLiabilitiesOfParties;
	}

	public void setToBeDeletedIds(List<Long> toBeDeletedIds) {
		this.toBeDeletedIds = toBeDeletedIds;
	}

	/**
	 * These names map JSON properties to the two arguments in order, for frameworks that build the
	 * wrapper through its constructor.
	 */
	@ConstructorProperties({ "existingLiabilitiesOfParties", "toBeDeletedIds" })
	public ExistingLiabilitiesOfPartyWrapper(List<ExistingLiabilitiesOfParty> existingLiabilitiesOfParties,
			List<Long> toBeDeletedIds) {
		super();
		this.existingLiabilitiesOfParties = existingLiabilitiesOfParties;
		this.toBeDeletedIds = toBeDeletedIds;
	}


	/**
	 * Both lists start null; save needs existingLiabilitiesOfParties set before it can iterate.
	 */
	public ExistingLiabilitiesOfPartyWrapper() {
		super();
	}


	
}
