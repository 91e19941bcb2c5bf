/*
 * Lombok generates accessors, equals and hashCode for one lease procurement cost row; all amounts
 * are strings, and equality ignores inherited BaseInfo fields.
 */
package com.miterex.retail.customerinforetail.annexOnePartiLeasReqRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AnnexureOneProCostRetailChildDto extends BaseInfo {
    private Long id;
    private String leaseAmount;
    private String leaseParticipation;
    private String totalProcurement;
    private String otherCharges;
    private String quotation;
    private String genLoanId;
}
