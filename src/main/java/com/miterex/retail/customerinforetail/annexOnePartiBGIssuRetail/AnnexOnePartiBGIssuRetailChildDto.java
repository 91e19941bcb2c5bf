/*
 * Holds one row of the bank guarantee (BG) issued annexure, nested in
 * AnnexOnePartiBGIssuRetailDto.childList and sent as JSON between the controller and the retail
 * service. The amount, validaty, margin and the other fields are plain Strings, so no parsing,
 * ranges or checks are applied; values go through exactly as sent.
 */
package com.miterex.retail.customerinforetail.annexOnePartiBGIssuRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AnnexOnePartiBGIssuRetailChildDto extends BaseInfo {
    /**
     * Row key carried through unchanged; this class neither assigns nor checks it.
     */
    private Long id;
    private String applicantOfTheBg;
    private String beneficaryOfTheBg;
    /**
     * Kept as text, so formats such as "1,000.00" and "1000" both pass through unchanged.
     */
    private String amountOfTheBg;
    private String validaty;
    private String margin;
    private String purpose;
    private String security;
    private String generalInfo;

    public Long getId() {
        return id;
    }

    public String getApplicantOfTheBg() {
        return applicantOfTheBg;
    }

    public String getBeneficaryOfTheBg() {
        return beneficaryOfTheBg;
    }

    public String getAmountOfTheBg() {
        return amountOfTheBg;
    }

    public String getValidaty() {
        return validaty;
    }

    public String getMargin() {
        return margin;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getSecurity() {
        return security;
    }

    public String getGeneralInfo() {
        return generalInfo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setApplicantOfTheBg(String applicantOfTheBg) {
        this.applicantOfTheBg = applicantOfTheBg;
    }

    public void setBeneficaryOfTheBg(String beneficaryOfTheBg) {
        this.beneficaryOfTheBg = beneficaryOfTheBg;
    }

    public void setAmountOfTheBg(String amountOfTheBg) {
        this.amountOfTheBg = amountOfTheBg;
    }

    public void setValidaty(String validaty) {
        this.validaty = validaty;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setGeneralInfo(String generalInfo) {
        this.generalInfo = generalInfo;
    }
}
