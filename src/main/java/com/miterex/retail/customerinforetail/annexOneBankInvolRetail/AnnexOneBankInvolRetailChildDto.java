/*
 * Holds one row of the bank involvement annexure, nested in AnnexOneBankInvolRetailDto.childList
 * and carried as JSON between the controller and the retail service. Every amount is kept as a
 * String, so nothing here parses, totals or checks a value; each one passes through as sent.
 */
package com.miterex.retail.customerinforetail.annexOneBankInvolRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AnnexOneBankInvolRetailChildDto extends BaseInfo {

    /**
     * Row key passed through unchanged; nothing in this class assigns or checks it.
     */
    private Long id;
    private String lcValue;
    private String duty;
    private String vat;
    private String others;
    /**
     * Stored as given: nothing here derives it from lcValue, duty, vat and others, so a client can
     * send a total that disagrees with them.
     */
    private String totalLandedCost;
    private String lessPurposedMargin;
    private String netInvolved;
    private String generalInfo;

    public Long getId() {
        return id;
    }

    public String getLcValue() {
        return lcValue;
    }

    public String getDuty() {
        return duty;
    }

    public String getVat() {
        return vat;
    }

    public String getOthers() {
        return others;
    }

    public String getTotalLandedCost() {
        return totalLandedCost;
    }

    public String getLessPurposedMargin() {
        return lessPurposedMargin;
    }

    public String getNetInvolved() {
        return netInvolved;
    }

    public String getGeneralInfo() {
        return generalInfo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLcValue(String lcValue) {
        this.lcValue = lcValue;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setVat(String vat) {
        this.vat = vat;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setTotalLandedCost(String totalLandedCost) {
        this.totalLandedCost = totalLandedCost;
    }

    public void setLessPurposedMargin(String lessPurposedMargin) {
        this.lessPurposedMargin = lessPurposedMargin;
    }

    public void setNetInvolved(String netInvolved) {
        this.netInvolved = netInvolved;
    }

    public void setGeneralInfo(String generalInfo) {
        this.generalInfo = generalInfo;
    }
}
