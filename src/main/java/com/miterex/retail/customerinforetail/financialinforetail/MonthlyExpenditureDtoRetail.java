/*
 * Holds one declared monthly expenditure, tied to a customer, loan and expenditure type, for JSON
 * binding that skips unknown properties.
 */
package com.miterex.retail.customerinforetail.financialinforetail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthlyExpenditureDtoRetail {
  private Long expdId;
  private Long customerId;
  private Long loanId;
  private Long expenditureTypeId;
  /**
   * Kept as text, not as a number.
   */
  private String declaredExpenditure;
}
