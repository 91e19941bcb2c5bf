/*
 * Bundles the rows to save with the ids to delete, so one request to the corporate service carries
 * both.
 */
package com.miterex.corporate.partiBackToBackLC;

import java.beans.ConstructorProperties;
import java.util.List;

public class PartiBackToBackLCWrapper {

	private List<PartiBackToBackLC> entityList;
	/**
	 * This list stays null when the wrapper is built with the one-list constructor.
	 */
	private List<Long> toBeDeletedIds;
	public PartiBackToBackLCWrapper(List<PartiBackToBackLC> entities) {
		super();
		this.entityList = entities;
	}
	public List<PartiBackToBackLC> getEntityList() {
		return entityList;
	}
	public List<Long> getToBeDeletedIds() {
		return toBeDeletedIds;
	}
	public void setEntityList(List<PartiBackToBackLC> entityList) {
		this.entityList = entityList;
	}
	public void setToBeDeletedIds(List<Long> toBeDeletedIds) {
		this.toBeDeletedIds = toBeDeletedIds;
	}
	/**
	 * Lets Jackson bind both lists through this constructor; the names must stay in the same order
	 * as the parameters.
	 */
	@ConstructorProperties({ "entityList", "toBeDeletedIds" })
	public PartiBackToBackLCWrapper(List<PartiBackToBackLC> entityList, List<Long> toBeDeletedIds) {
		super();
		this.entityList = entityList;
		this.toBeDeletedIds = toBeDeletedIds;
	}
	public PartiBackToBackLCWrapper() {
		super();
	}

	
}
