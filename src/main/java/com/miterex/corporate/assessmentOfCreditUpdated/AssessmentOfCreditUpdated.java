/*
 * Carries one updated credit assessment for a customer: its enterprise category, lists of trading,
 * manufacturing and service child rows, the linked corporate record, and inherited creator fields.
 */
package com.miterex.corporate.assessmentOfCreditUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;

@Data
public class AssessmentOfCreditUpdated extends BaseInfo {
    private Integer id;
    private String customerName;
    private String categoryEnterprise;
    private List<TradingEntityChild> childTrading;
    private List<ManufacturingEntityChild> childManufacturing;
    private List<ServiceEntityChild> childServices;
    private GeneralInfo generalInfo;
}
