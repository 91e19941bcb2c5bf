/*
 * Groups nine string values with no logic; Lombok's @Data adds accessors, equals, hashCode and
 * toString.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class BtbProjection {

  private String customer_NAME;

  /**
   * Lombok keeps this spelling in the accessor names, giving getBlc_VALUEUSD.
   */
  private String blc_VALUEUSD;

  private String blc_VALUEBDT;

  private String fsum_USD;

  private String fsum_BDT;

  private String opening_DATE;

  private String lc_NUMBER;

  private String expiry_DATE;

  private String reason_OVERDUE;


}
