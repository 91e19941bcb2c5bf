/*
 * Carries one record of profession and income for a non-service holder, linked to a customer and
 * an applicant number, and sent to and from the retail API as JSON.
 */
package com.miterex.retail.customerinforetail.informationNonServiceHolder;

import com.miterex.base.BaseInfo;
import lombok.Data;

/**
 * Lombok builds equals, hashCode and toString from these fields only, leaving out the inherited
 * BaseInfo fields.
 */
@Data
public class InformationNonServiceHolderDto extends BaseInfo {

  private Long id;
  private String nameOfTheProfession;
  private String howLongInTheProfession;
  private String monthlyNetIncome;
  private String yearlyGrossIncome;
  private Long customerId;
  private int applicantNumber;
  private String loanGenId;

}
