/*
 * Request and response body for a set of bank-involvement rows, with its id, rows, general loan
 * information and the fields inherited from BaseInfo.
 */
package com.miterex.retail.customerinforetail.annexOneBankInvoRetail;

import com.miterex.base.BaseInfo;
import com.miterex.retail.GeneralInfo.LoanGeneralInfoDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper=false)
public class AnnexOneBankInvoRetailWrapper extends BaseInfo {
    private Long id;
    private List<AnnexOneBankInvoRetailDto> childList;
    private LoanGeneralInfoDTO generalInfo;
}
