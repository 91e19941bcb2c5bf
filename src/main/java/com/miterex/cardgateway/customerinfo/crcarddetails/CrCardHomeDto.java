/*
 * Carries a customer's card-home data between the gateway and the card service, with audit setters
 * inherited through BaseInfo. Unknown JSON properties are ignored when reading.
 */
package com.miterex.cardgateway.customerinfo.crcarddetails;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * equals and hashCode compare only the six fields declared here and ignore inherited ones.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrCardHomeDto extends BaseInfo {

    private Integer crCardHomeId;
    private Integer customerId;
    private Integer cardId;
    private String smsAlert;
    private String mailingAddress;
    private String mailingAddressDetails;

}
