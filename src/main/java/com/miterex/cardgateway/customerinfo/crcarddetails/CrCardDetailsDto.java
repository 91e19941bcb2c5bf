/*
 * A customer's card details, meaning bank name, card number and limit, all held as strings, plus
 * audit fields.
 */
package com.miterex.cardgateway.customerinfo.crcarddetails;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CrCardDetailsDto extends BaseInfo {
    private Long crdCardDetId;
    private Long customerId;
    private String bankName, cardNumber, cardLimit;
}
