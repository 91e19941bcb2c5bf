/*
 * Holds one nature-of-proposal lookup record, which the retail controller binds from form posts
 * and receives as JSON from the retail API. Equality and hashing use only its own four fields, not
 * those inherited from BaseInfo.
 */
package com.miterex.retail.lookup.natureofproposalRetail;

import com.miterex.base.BaseInfo;

import java.beans.ConstructorProperties;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class NatureOfProposal extends BaseInfo {
	/**
	 * A null id marks a record that has not been saved yet, and the controller's save method
	 * branches on that.
	 */
	@Id
	@GeneratedValue(strategy =  GenerationType.AUTO)
	private Integer natrPropId;
	private String name;
	private String description;
	private boolean natureStatus;
	
	
	/**
	 * ConstructorProperties names each parameter, so tools that build beans through constructors
	 * can match properties to arguments.
	 */
	@ConstructorProperties({"natrPropId", "name", "description", "natureStatus"})
	public NatureOfProposal(Integer natrPropId, String name, String description, boolean natureStatus) {
	    this.natrPropId = natrPropId;
	    this.name = name;
	    this.description = description;
	    this.natureStatus = natureStatus;
	}


}
