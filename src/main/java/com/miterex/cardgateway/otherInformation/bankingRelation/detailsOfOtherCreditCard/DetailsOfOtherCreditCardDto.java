/*
 * Carries one customer's credit card from another bank between this gateway and the card service.
 * Lombok @Data generates the accessors, and unknown JSON fields are skipped so that extra remote
 * properties don't fail decoding.
 */
package com.miterex.cardgateway.otherInformation.bankingRelation.detailsOfOtherCreditCard;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class DetailsOfOtherCreditCardDto extends BaseInfo{

    /**
     * When null, the controller's save treats the card as new.
     */
    private Long otherCreditCardId;
    private Long customerId;
    private String otherCreditCardBankName;
    private String otherCreditCardNumber;
    private String otherCreditCardCreditLimitBdt;
    private String otherCreditCardCreditLimitUsd;
    private String otherCreditCardCreditLimitTotal;
    private String otherCreditCardType;
    private String otherCreditCardMemberSince;
    private String otherCreditCardEmi;
}
