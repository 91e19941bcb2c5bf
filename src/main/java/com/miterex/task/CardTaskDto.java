/*
 * Plain holder for one card task: reference identifiers, several lookup codes (branch, application
 * type, card type, customer type, proposal nature, currency) and three amount fields, with a
 * getter and setter per field and a readable toString.
 */
package com.miterex.task;

public class CardTaskDto {

    /**
     * All fields use boxed types, so a value that was never set stays null rather than defaulting
     * to 0.
     */
    private Integer cardId;

    private String cardRefId;

    private String code;

    private Integer branchId; // Branch Code

    private Integer appTypeId; // Application Type Code


    private Integer cardTypeId; // Card Type Code

    private Integer cusTypeId; // Customer Type Code

    /**
     * Unlike the other code fields, natrPropId and currencyType are held as strings, so callers
     * must not treat them as numeric ids.
     */
    private String natrPropId; // Nature of Proposal Code

    private String currencyType; // Currency Type Code

    /**
     * Limits and amounts are Integer, so only whole values within the int range can be stored
     * here.
     */
    private Integer totalLimit;

    private Integer cardAmount;

    private Integer initLimit;


    public Integer getCardId() {
        return cardId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    public String getCardRefId() {
        return cardRefId;
    }

    public void setCardRefId(String cardRefId) {
        this.cardRefId = cardRefId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public Integer getAppTypeId() {
        return appTypeId;
    }

    public void setAppTypeId(Integer appTypeId) {
        this.appTypeId = appTypeId;
    }

    public Integer getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(Integer cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public Integer getCusTypeId() {
        return cusTypeId;
    }

    public void setCusTypeId(Integer cusTypeId) {
        this.cusTypeId = cusTypeId;
    }

    public String getNatrPropId() {
        return natrPropId;
    }

    public void setNatrPropId(String natrPropId) {
        this.natrPropId = natrPropId;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public Integer getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(Integer totalLimit) {
        this.totalLimit = totalLimit;
    }

    public Integer getCardAmount() {
        return cardAmount;
    }

    public void setCardAmount(Integer cardAmount) {
        this.cardAmount = cardAmount;
    }

    public Integer getInitLimit() {
        return initLimit;
    }

    public void setInitLimit(Integer initLimit) {
        this.initLimit = initLimit;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes and numeric ones bare; unset fields show as
        // null instead of failing.
        return "CardTaskDto{" +
                "cardId=" + cardId +
                ", cardRefId='" + cardRefId + '\'' +
                ", code='" + code + '\'' +
                ", branchId=" + branchId +
                ", appTypeId=" + appTypeId +
                ", cardTypeId=" + cardTypeId +
                ", cusTypeId=" + cusTypeId +
                ", natrPropId='" + natrPropId + '\'' +
                ", currencyType='" + currencyType + '\'' +
                ", totalLimit=" + totalLimit +
                ", cardAmount=" + cardAmount +
                ", initLimit=" + initLimit +
                '}';
    }
}
