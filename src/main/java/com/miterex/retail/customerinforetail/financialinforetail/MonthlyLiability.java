/*
 * Holds one declared monthly liability for a customer and loan, on top of BaseInfo's fields.
 */
package com.miterex.retail.customerinforetail.financialinforetail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MonthlyLiability extends BaseInfo {
  private Long liabilityId;
  private Long customerId;
  /**
   * Integer, unlike the Long customer and liability ids.
   */
  private Integer loanId;
  private String liabilityType;
  private String declaredLiability;
}
