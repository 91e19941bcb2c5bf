/*
 * Holds one bill row with amounts and maturity as plain strings; Lombok supplies accessors, and
 * callSuper = false keeps BaseInfo fields out of equals and hashCode.
 */
package com.miterex.retail.customerinforetail.annexOneParticBillsRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class AnnexOneParticBillsRetailChildDto extends BaseInfo {
   private Long id;
   private String billNoDate;
   private String billAmountFc;
   private String billAmountTk;
   private String margin;
   private String ibpAmount;
   private String maturity;
   private String generalInfo;
}
