/*
 * Groups twelve string values with no logic of its own, so any figure or date here stays unparsed
 * text.
 */
package com.miterex.corporate.reporthtml.projection;

import lombok.Data;

@Data
public class BgosProjection {

  /**
   * Lombok keeps this spelling in the accessor names, giving getCustomer_NAME and
   * setCustomer_NAME.
   */
  private String customer_NAME;

  private String exp_DT;

  private String purpose;

  private String bg_AMT;

  private String issue_DT;

  private String bg_NAME;

  private String margin;

  private String beneficiary;

  private String fsum_BGAMO;

  private String fsum_BGMARGIN;

  private String cnt_AMT;

  private String cnt_DT;


}
