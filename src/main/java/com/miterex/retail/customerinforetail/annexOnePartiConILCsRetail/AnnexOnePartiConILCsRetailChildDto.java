/*
 * Holds one row of the concerned ILCs annex as string fields plus an id. Lombok @Data generates
 * its accessors, equality and toString.
 */
package com.miterex.retail.customerinforetail.annexOnePartiConILCsRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AnnexOnePartiConILCsRetailChildDto extends BaseInfo {
    private Long id;
    private String ilcNoDate;
    private String lcAmount;
    private String beneficiary;
    private String applicant;
    private String issuingBankBranch;
    private String generalInfo;
}
