/*
 * Decision and comments text recorded against a card id, with inherited audit fields.
 */
package com.miterex.cardgateway.decisioncomments;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class DecisionComments extends BaseInfo {
    private Long id;
    private String cardId, decision, comments;
}
