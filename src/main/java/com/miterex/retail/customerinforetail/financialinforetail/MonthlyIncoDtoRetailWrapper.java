/*
 * Groups income records into one list for JSON binding; the list starts empty, not null.
 */
package com.miterex.retail.customerinforetail.financialinforetail;

import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
public class MonthlyIncoDtoRetailWrapper {
  private List<MonthlyIncoDtoRetail> monthly_income_list = new ArrayList<>();
}
