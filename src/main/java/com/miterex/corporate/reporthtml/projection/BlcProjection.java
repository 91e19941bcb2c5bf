/*
 * Groups nine string values with no logic; Lombok's @Data adds accessors, equals, hashCode and
 * toString.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class BlcProjection {

  private String customer_NAME;

  private String opening_DATE;

  private String lc_VALUE;

  /**
   * Lombok keeps this spelling in the accessor names, giving getLc_NUMBER.
   */
  private String lc_NUMBER;

  private String expiry_DATE;

  private String fsum_BLCOS;

  private String fsum_BLCVAL;

  private String lc_OUTSTANDING;

  private String reason_OVERDUE;

}
