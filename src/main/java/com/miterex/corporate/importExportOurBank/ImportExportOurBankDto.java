/*
 * Carries one customer's import and export records at our bank; a null id tells save to apply
 * created rather than modified stamps.
 */
package com.miterex.corporate.importExportOurBank;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ImportExportOurBankDto extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<ImportExportOurBankChildDto> childList;
    private GeneralInfo generalInfo;

}
