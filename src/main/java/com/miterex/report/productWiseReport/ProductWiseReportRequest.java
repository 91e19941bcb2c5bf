/*
 * Holds the product-wise report filters that find serialises to JSON and posts to the card
 * service: application and card type ids, rmCode, branch, and from and to dates.
 */
package com.miterex.report.productWiseReport;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProductWiseReportRequest {

    private String appTypeId;
    private String cardTypeId;
    private String rmCode;
    private String branchId;
    private String pwrFromDate;
    private String pwrToDate;

}
