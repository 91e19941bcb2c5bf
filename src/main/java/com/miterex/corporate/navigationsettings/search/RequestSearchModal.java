/*
 * Carries the search filters for MainSearchRepository, which reads only branchName, zoneName,
 * customerName, dateFrom and dateTo; Lombok @Data generates the accessors.
 */
package com.miterex.corporate.navigationsettings.search;

import lombok.Data;

@Data
public class RequestSearchModal {

    private String borrowerCode;
    private String branchName;
    private String customerName;
    private String dateFrom;
    private String dateTo;
    private String econoPurposeCode;
    private String reportStatus;
    private String sectorCode;
    private String zoneName;
}
