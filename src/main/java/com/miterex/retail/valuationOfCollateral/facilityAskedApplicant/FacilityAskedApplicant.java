/*
 * Holds one free-text value tied to a loan by loanId, with its own id; the controller in this
 * package treats a null id as a new record when stamping the audit fields inherited from BaseInfo.
 */
package com.miterex.retail.valuationOfCollateral.facilityAskedApplicant;

import com.miterex.base.BaseInfo;

import java.beans.ConstructorProperties;

public class FacilityAskedApplicant extends BaseInfo {
    private Long id;
    private String value;
    private Long loanId;

    public Long getId() {
        return this.id;
    }

    public String getValue() {
        return this.value;
    }

    public Long getLoanId() {
        return this.loanId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLoanId(Long loanId) {
        this.loanId = loanId;
    }

    /**
     * Argument names map to properties by position, so this list must keep the parameters' order.
     */
    @ConstructorProperties({"id", "value", "loanId"})
    public FacilityAskedApplicant(Long id, String value, Long loanId) {
        this.id = id;
        this.value = value;
        this.loanId = loanId;
    }

    public FacilityAskedApplicant() {
    }
}
