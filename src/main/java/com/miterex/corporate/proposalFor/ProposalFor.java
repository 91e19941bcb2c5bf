/*
 * Carries one proposal-for text for a corporate customer, tied to that customer's GeneralInfo,
 * with audit fields inherited from BaseInfo. ProposalForController posts it to and reads it from
 * the corporate service.
 */
package com.miterex.corporate.proposalFor;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.beans.ConstructorProperties;

public class ProposalFor extends BaseInfo{

    /**
     * A null id means the record is not yet saved, and the save endpoint uses this to choose
     * between setting the created and the modified audit fields.
     */
    private Long id;
    private String proposalFor;
    private GeneralInfo generalInfo;

    public ProposalFor() {
    }

    /**
     * Lets bean-aware deserializers match these constructor arguments to properties by name.
     */
    @ConstructorProperties({ "id", "proposalFor", "generalInfo" })
    public ProposalFor(Long id, String proposalFor, GeneralInfo generalInfo) {
        this.id = id;
        this.proposalFor = proposalFor;
        this.generalInfo = generalInfo;
    }

    public Long getId() {
	return id;
    }

    public String getProposalFor() {
	return proposalFor;
    }

    public GeneralInfo getGeneralInfo() {
	return generalInfo;
    }

    public void setId(Long id) {
	this.id = id;
    }

    public void setProposalFor(String proposalFor) {
	this.proposalFor = proposalFor;
    }

    public void setGeneralInfo(GeneralInfo generalInfo) {
	this.generalInfo = generalInfo;
    }

}
