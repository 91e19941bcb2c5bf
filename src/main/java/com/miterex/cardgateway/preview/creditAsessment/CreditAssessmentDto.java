/*
 * Lombok data holder for a card's credit assessment figures, exchanged as JSON with the card
 * service. It inherits audit fields from BaseInfo, which the controller's save sets before
 * posting.
 */
package com.miterex.cardgateway.preview.creditAsessment;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class CreditAssessmentDto extends BaseInfo {
    /**
     * Null marks a record not yet saved, which makes the controller's save stamp created fields
     * rather than modified ones.
     */
    private Integer cerditAccId;
    private Integer cardId;
    private String totalincomeC;
    private String totalExpenseC;
    private String totalLiabilityC;
    private String netIncomeC;
    private String maxAminPaymnet;
    private String localRecommendedlimitC;
    private String UsdRecommendedlimitC;
    private String TotalRecommendedlimitC;
    private String minimumProposedLimit;
    private String dbrCal;
    private String cardDivRecom;


}
