/*
 * Holds one income label as bound from forms and exchanged as JSON with the corporate API; Lombok
 * generates accessors, equals and hashCode skip BaseInfo fields, and unknown JSON properties fail
 * deserialization.
 */
package com.miterex.corporate.settings.financialStatementSetting.incomeLabel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import com.miterex.corporate.settings.financialStatementSetting.groupOfFinancial.GroupOfFinancial;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@JsonIgnoreProperties(ignoreUnknown = false)
public class IncomeLabel extends BaseInfo {
    private Integer incomeLabelId;
    private String name;
    private String incomeCode;
    private String description;
    private boolean status;
    private GroupOfFinancial groupOfFinancial;
}
