/*
 * Carries one credit rating, CIB and risk rating record for a corporate, linked through
 * generalInfo; the generated equality ignores superclass fields.
 */
package com.miterex.corporate.credRatCibRiskRat;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class CredRatCibRiskRatDto extends BaseInfo {
    private Long id;
    private String creditRating;
    private String cib;
    private String riskRating;
    private GeneralInfo generalInfo;
}
