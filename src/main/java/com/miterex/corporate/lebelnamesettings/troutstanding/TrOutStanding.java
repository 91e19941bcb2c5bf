/*
 * Holds one outstanding-amount record, with every value stored as text except the integer id.
 */
package com.miterex.corporate.lebelnamesettings.troutstanding;

import lombok.Data;

@Data
public class TrOutStanding {
  private Integer id;
  private String  accountNo;
  private String  disburseAmount;
  private String  outstanding;
  private String  outstandingAmount;
  private String  dateOfCreation;
  private String  expiry;
  private String  reasonForOverdue;

}
