/*
 * Holds a free-text management recommendation for one loan, keyed by id and loanId, with audit
 * fields from BaseInfo that ManagementRecommendController fills before saving.
 */
package com.miterex.retail.customerinforetail.managementRecommendation;

import com.miterex.base.BaseInfo;
import lombok.Getter;
import lombok.Setter;

import java.beans.ConstructorProperties;

@Getter
@Setter
public class ManagementRecommend extends BaseInfo{
    private Long id;
    private String details;
    private Long loanId;

    public ManagementRecommend() {
    }

    @ConstructorProperties({"id", "details", "loanId"})
    public ManagementRecommend(Long id, String details, Long loanId) {
        this.id = id;
        this.details = details;
        this.loanId = loanId;
    }
}
