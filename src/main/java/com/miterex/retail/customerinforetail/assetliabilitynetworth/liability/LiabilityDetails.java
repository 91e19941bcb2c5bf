/*
 * Plain Long id holder; Lombok generates its accessors and equals.
 */
package com.miterex.retail.customerinforetail.assetliabilitynetworth.liability;

import lombok.Data;

@Data
public class LiabilityDetails {
    private Long id;
}
