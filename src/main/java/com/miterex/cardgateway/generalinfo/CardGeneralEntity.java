/*
 * Carries a card's general details: limits, amounts, currency, branch and nested lookup objects
 * for application type, card type, customer type and nature of proposal. Lombok generates the
 * accessors and the no-argument constructor, and the extra constructor builds an instance known
 * only by its cardId.
 */
package com.miterex.cardgateway.generalinfo;

import com.miterex.base.BaseInfo;
import com.miterex.cardgateway.lookup.applicationtype.ApplicationTypeDto;
import com.miterex.cardgateway.lookup.cardtype.CardTypeDto;
import com.miterex.cardgateway.lookup.customertype.CustomerTypeDto;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.persistence.Transient;

@Data
@NoArgsConstructor
public class CardGeneralEntity extends BaseInfo {

    private Long cardId;
    private Long customerId;
    private String cardRefId;
    private String code;
    private Double totalLimit;
    private Double cardAmount;
    private Double initLimit;
    private Integer branchId;
    private String currencyType;
    private Double existingLimitBDT;
    private Double existingLimitUSD;
    private Double totalExistingLimit;
    private String natrPropName;
    private String paymentStatus;
    private Double conversationRate;
    @Transient
    private String category;
    @Transient
    private String procId;
    @Transient
    private String cardTypeName;
    private ApplicationTypeDto applicationTypeEntity;
    private CardTypeDto cardType;
    private CustomerTypeDto customerType;
    private NatureDto natureOfProposal;
    /**
     * Primitive, so it defaults to 0 rather than null.
     */
    private int status;

    /**
     * Every other field stays null, and status stays 0.
     */
    public CardGeneralEntity(Long cardId) {
        this.cardId = cardId;

    }
}
