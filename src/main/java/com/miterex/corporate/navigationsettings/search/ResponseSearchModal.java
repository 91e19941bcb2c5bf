/*
 * Holds one search result as twelve independent String properties, with a getter and setter for
 * each and no logic or checks linking them. Lombok's @Data supplies equals, hashCode, toString and
 * a no-argument constructor, and the accessors written out below stand in place of the ones it
 * would generate. The annotation's ignoreUnknown=false does not tell Jackson to skip JSON
 * properties that have no matching field, so the mapper's own setting decides whether those fail.
 */
package com.miterex.corporate.navigationsettings.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = false)
public class ResponseSearchModal {

    private String nameOfPartyAndBranch;
    private String proposal;
    /**
     * Every date here, like every other field, is a plain String, so no format is parsed or
     * checked: whatever text arrives is kept as it is and sorts as text rather than as a date.
     */
    private String proposalDateBranch;
    private String proposalDateZonalOffice;
    private String proposalDateCBD;
    private String proposalDateCDAss;
    /**
     * The placing dates follow the same rule, and a value the source leaves out stays null rather
     * than becoming an empty string.
     */
    private String placingDateNote;
    private String placingDateCrComm;
    private String placingDateResolution;
    private String placingDateEcBoard;
    private String remarks;
    private String dealingOfficer;


    /**
     * Each getter returns the stored reference and each setter replaces it, accepting null, so an
     * object that Jackson builds holds null for any property missing from the JSON.
     */
    public String getNameOfPartyAndBranch() {
        return nameOfPartyAndBranch;
    }

    public void setNameOfPartyAndBranch(String nameOfPartyAndBranch) {
        this.nameOfPartyAndBranch = nameOfPartyAndBranch;
    }

    public String getProposal() {
        return proposal;
    }

    public void setProposal(String proposal) {
        this.proposal = proposal;
    }

    public String getProposalDateBranch() {
        return proposalDateBranch;
    }

    public void setProposalDateBranch(String proposalDateBranch) {
        this.proposalDateBranch = proposalDateBranch;
    }

    public String getProposalDateZonalOffice() {
        return proposalDateZonalOffice;
    }

    public void setProposalDateZonalOffice(String proposalDateZonalOffice) {
        this.proposalDateZonalOffice = proposalDateZonalOffice;
    }

    public String getProposalDateCBD() {
        return proposalDateCBD;
    }

    public void setProposalDateCBD(String proposalDateCBD) {
        this.proposalDateCBD = proposalDateCBD;
    }

    public String getProposalDateCDAss() {
        return proposalDateCDAss;
    }

    public void setProposalDateCDAss(String proposalDateCDAss) {
        this.proposalDateCDAss = proposalDateCDAss;
    }

    public String getPlacingDateNote() {
        return placingDateNote;
    }

    public void setPlacingDateNote(String placingDateNote) {
        this.placingDateNote = placingDateNote;
    }

    public String getPlacingDateCrComm() {
        return placingDateCrComm;
    }

    public void setPlacingDateCrComm(String placingDateCrComm) {
        this.placingDateCrComm = placingDateCrComm;
    }

    public String getPlacingDateResolution() {
        return placingDateResolution;
    }

    public void setPlacingDateResolution(String placingDateResolution) {
        this.placingDateResolution = placingDateResolution;
    }

    public String getPlacingDateEcBoard() {
        return placingDateEcBoard;
    }

    public void setPlacingDateEcBoard(String placingDateEcBoard) {
        this.placingDateEcBoard = placingDateEcBoard;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getDealingOfficer() {
        return dealingOfficer;
    }

    public void setDealingOfficer(String dealingOfficer) {
        this.dealingOfficer = dealingOfficer;
    }
}
