/*
 * Holds one declared monthly income per customer, loan and income type, on top of BaseInfo's
 * fields.
 */
package com.miterex.retail.customerinforetail.financialinforetail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthlyIncoDtoRetail extends BaseInfo {
  /**
   * Ids are Strings here, unlike the expenditure record's Long ids.
   */
  private String incomeId;
  private String customerId;
  private String loanId;
  private String incomeTypeId;
  private String declaredIncome;
}
