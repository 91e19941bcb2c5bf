/*
 * One row of a time loan update, with limits and outstanding held as strings. Expiry binds from
 * request parameters in year-month-day form.
 */
package com.miterex.corporate.timeLoanUpdated;

import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class TimeLoanUpdatedChild {
  private Long id;
  private String odNo;
  private String limits;
  private String outstanding;
  @DateTimeFormat(pattern = "yyyy-MM-dd")
  private Date expiry;
  private String approvalRef;
  private String remarks;
  private String reasons;
  private String fetchType;
  private GeneralInfo generalInfo;
}
