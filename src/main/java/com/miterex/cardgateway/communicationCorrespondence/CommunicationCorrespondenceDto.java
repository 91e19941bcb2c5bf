/*
 * Communication and correspondence text for a customer id, with boxed Long ids that may stay null,
 * plus inherited audit fields.
 */
package com.miterex.cardgateway.communicationCorrespondence;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CommunicationCorrespondenceDto extends BaseInfo {
    private Long commuCorresId;
    private Long customerId;
    private String communication, correspondence;
}
