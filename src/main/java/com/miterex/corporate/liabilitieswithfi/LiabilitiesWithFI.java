/*
 * Describes one account a party holds with a financial institution. Limits, outstanding and
 * overdue are kept as text and expiry as a date, and creator fields come from BaseInfo.
 */
package com.miterex.corporate.liabilitieswithfi;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * With callSuper false, equals and hashCode ignore inherited BaseInfo fields, so rows differing
 * only in creator data compare equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class LiabilitiesWithFI extends BaseInfo {

  private Long liabilitieswithFiId;

  private String fiName;

  private String fiBranch;

  private String accountNo;

  private String facilityType;

  private String limits;

  private String outstanding;

  /**
   * Spring data binding parses expiry from year-month-day text.
   */
  @DateTimeFormat(pattern = "yyyy-MM-dd")
  private Date expiry;

  private String overdue;

  private String clStatus;

  private String remark;

  private GeneralInfo generalInfo;

}
