/*
 * Carries the general details of a card application between JSON and Java code. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString, and Jackson ignores unknown JSON
 * properties instead of failing on them.
 */
package com.miterex.cardgateway.generalinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeneralInfoDto extends BaseInfo {

    /**
     * Identifiers use wrapper types such as Long and Integer, so any that the JSON omits stay null
     * rather than zero.
     */
    private Long cardId;

    private Long customerId;

    private Integer branchId;
    private String branchName;
    private String cardRefId;
    /**
     * Limits, amounts, fees and the conversation rate are kept as text. Nothing here checks or
     * parses them, so any arithmetic must convert them where they are read.
     */
    private String totalLimit;
    private String cardAmount;
    private String initLimit;
    private String existingLimitBDT;
    private String existingLimitUSD;
    private String totalExistingLimit;
    private String natrPropName;
    private String paymentStatus;
    private Integer appTypeId;
    private String appTypeName;
    private Integer cardTypeId;
    private String cardTypeName;
    private Integer cusTypeId;
    private String cusTypeName;
    private Integer natrPropId;
    private String currencyType;
    private String procId;
    private String category;
    private String conversationRate;
    private String customerName;
    private String branchCode;
    private String campaignCode;
    /**
     * The application date is a plain string with no format enforced here.
     */
    private String dateOfApplication;
    private String fileReferenceNo;
    private String sourcingChannel;
    private String rmName;
    private String rmCode;
    private String referringChannel;
    private String referringNccbian;
    private String employeeId;
    private String applicationType;
    private String aml;
    private String customerCategory;
    private String annualFee;
    private String cardNo;
}
