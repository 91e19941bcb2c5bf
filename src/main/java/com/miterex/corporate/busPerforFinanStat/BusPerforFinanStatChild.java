/*
 * Holds one year's financial statement figures, all kept as plain text rather than numbers, plus
 * the fetch type.
 */
package com.miterex.corporate.busPerforFinanStat;

import lombok.Data;

@Data
public class BusPerforFinanStatChild {
    private Long id;
    private String year;
    private String salesRevenue;
    private String costGoodsSold;
    private String operatingProfit;
    private String netProfitAfterTax;
    private String liability;
    private String equity;
    private String totalAssets;
    private String fetchType;
}
