/*
 * Holds one lease procurement-cost row as string amounts tied to a corporate id; Lombok generates
 * accessors, equality and toString.
 */
package com.miterex.corporate.annexureOneLease;

import com.miterex.base.BaseInfo;

import lombok.Data;

@Data
public class AnnexureOneProCostChildDto extends BaseInfo {

    private Long id;

    private String leaseAmount;
    private String leaseParticipation;
    private String totalProcurement;
    private String otherCharges;
    private String quotation;
    private String corporateId;
}
