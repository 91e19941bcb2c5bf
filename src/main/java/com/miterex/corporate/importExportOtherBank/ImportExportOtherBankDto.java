/*
 * Carries one customer's import and export records held at other banks, with a child list of
 * per-bank rows; Lombok generates its accessors.
 */
package com.miterex.corporate.importExportOtherBank;

import com.miterex.base.BaseInfo;
import com.miterex.corporate.corporateinfo.GeneralInfo;
import lombok.Data;

import java.util.List;

@Data
public class ImportExportOtherBankDto extends BaseInfo {
    private Long id;
    private String customerName;
    private String customerId;
    private String fetchType;
    private List<ImportExportOtherBankChildDto> childList;
    private GeneralInfo generalInfo;
}
