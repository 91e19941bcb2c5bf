/*
 * Data holder for a remark string with an id and linked GeneralInfo; Lombok generates accessors,
 * and equals/hashCode ignore BaseInfo fields.
 */
package com.miterex.corporate.fundagainstworkorder.fundremarks;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class FundRemarks extends BaseInfo {

    private Long id;

    private String fundfaRemarks;

    private GeneralInfo generalInfo;
}
