/*
 * A customer's time loan update, carrying its child rows and general info. Equality and hashing
 * ignore any fields inherited from BaseInfo.
 */
package com.miterex.corporate.timeLoanUpdated;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class TimeLoanUpdated extends BaseInfo {

  private Long id;
  private String customerId;
  private String customerName;
  private String fetchType;
  private List<TimeLoanUpdatedChild> childList;
  private GeneralInfo generalInfo;

}
