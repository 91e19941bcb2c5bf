/*
 * Card and customer identifiers with a document's file id, name, type and URL, plus the inherited
 * BaseInfo audit fields.
 */
package com.miterex.cardgateway.approvedcustomer;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class ApprovedCustomer extends BaseInfo {
    private Long id;
    private String cardId, customerId, cardNumber, dmsFileId;
    private String documentName, documentType, documentUrl;
}
