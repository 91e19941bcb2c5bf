/*
 * Document entry tied to a card id, whose primitive long docId defaults to 0 rather than null.
 */
package com.miterex.cardgateway.cardSupportingDoc;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CardSupportingDocDto extends BaseInfo {
    private long docId;
    private String cardId, type, dmsFileId, documentName, documentType, documentUrl;
}
