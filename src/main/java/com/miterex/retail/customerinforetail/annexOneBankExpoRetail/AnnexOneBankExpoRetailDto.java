/*
 * Carries one bank exposure annexure: its list of child rows and a general-info text, with
 * equality ignoring the BaseInfo fields.
 */
package com.miterex.retail.customerinforetail.annexOneBankExpoRetail;

import com.miterex.base.BaseInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class AnnexOneBankExpoRetailDto extends BaseInfo {
    private List<AnnexOneBankExpoRetailChildDto> childList;
    private String generalInfo;
}
