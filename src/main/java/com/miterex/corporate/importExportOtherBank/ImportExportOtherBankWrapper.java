/*
 * Holds the list of other-bank DTOs sent as one payload.
 */
package com.miterex.corporate.importExportOtherBank;

import lombok.Data;

import java.util.List;

@Data
public class ImportExportOtherBankWrapper {
    private List<ImportExportOtherBankDto> getImportExportOtherBank;
}
