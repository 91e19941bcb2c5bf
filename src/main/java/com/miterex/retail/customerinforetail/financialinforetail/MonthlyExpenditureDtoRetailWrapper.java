/*
 * Groups expenditure records into one list for JSON binding.
 */
package com.miterex.retail.customerinforetail.financialinforetail;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
public class MonthlyExpenditureDtoRetailWrapper {
  /**
   * Starts as an empty list rather than null.
   */
  private List<MonthlyExpenditureDtoRetail> monthly_expenditure_list = new ArrayList<>();
}
