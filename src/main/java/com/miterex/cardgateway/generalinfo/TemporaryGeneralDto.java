/*
 * Carries a card's general details: each lookup as an id with its name, plus currency and limit
 * amounts, with Lombok-generated accessors and constructors.
 */
package com.miterex.cardgateway.generalinfo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class TemporaryGeneralDto {
    private Long cardId;
    private Long customerId;
    private String cardRefId;

    private Integer branchId;
    private String branchName;

    private Integer appTypeId;
    private String appTypeName;

    private Integer cardTypeId;
    private String cardTypeName;

    private Integer cusTypeId;
    private String cusTypeName;

    private Integer natrPropId;
    private String natrPropName;

    private String currencyType;
    /**
     * Boxed amounts stay null, not zero, after the no-argument constructor.
     */
    private Double totalLimit;
    private Double cardAmount;

    private Double initLimit;
}
