/*
 * Holds the card search criteria posted as JSON and forwarded to the card service. @Data generates
 * the accessors, and unknown JSON properties are ignored instead of failing the binding.
 */
package com.miterex.cardgateway.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardSrcInfoDTO {
    private String caseNo;
    private String cardType;
    private String customerType;
    private String customerCode;
    private String customerName;
    private String contactNo;
    private String cusNID;
    private String amountFrom;
    private String amountTo;
    private String dateFrom;
    private String dateTo;
}
