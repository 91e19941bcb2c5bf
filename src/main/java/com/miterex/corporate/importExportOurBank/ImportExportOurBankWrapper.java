/*
 * Holds the list of our-bank DTOs sent as one payload.
 */
package com.miterex.corporate.importExportOurBank;

import lombok.Data;

import java.util.List;

@Data
public class ImportExportOurBankWrapper {
    private List<ImportExportOurBankDto> getImportExportOurBank;
}
