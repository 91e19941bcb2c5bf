/*
 * Holds a card case's summary as plain strings, with Lombok @Data generating accessors, equals,
 * hashCode and toString.
 */
package com.miterex.cardgateway.generalinfo;

import lombok.Data;

@Data
public class BranchCardStatus {

    private String caseNo;
    private String cardType;
    private String customerName;
    private String amount;
    private String procId;
    private String cardId;

}
