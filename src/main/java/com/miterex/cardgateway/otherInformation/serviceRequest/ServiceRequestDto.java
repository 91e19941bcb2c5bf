/*
 * Data object for a customer's service request exchanged with the card service; unknown JSON
 * fields are ignored when it is read.
 */
package com.miterex.cardgateway.otherInformation.serviceRequest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceRequestDto extends BaseInfo{

    private Long serviceRequestId;
    private Long customerId;
    private String creditCardChequeBook;
}
