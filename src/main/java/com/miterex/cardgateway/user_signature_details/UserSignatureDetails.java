/*
 * Links a user id and full name to a task code and a card id.
 */
package com.miterex.cardgateway.user_signature_details;

import lombok.Data;

@Data
public class UserSignatureDetails {
    private Long id;
    private String userId, userFullName, taskCode, cardId;
}
