/*
 * Request body for liability save; Lombok @Data supplies accessors, and the list starts empty.
 */
package com.miterex.retail.customerinforetail.assetliabilitynetworth.liability;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class LiabilityWrapper {
    private List<LiabilityDetails> liabilityDetailsList = new ArrayList<>();
}
