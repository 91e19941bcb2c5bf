/*
 * Request body for saving: the list of ratio records, which starts empty when the JSON omits it.
 */
package com.miterex.corporate.debtBurdenRatioUpdated;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class DebtBurdenRatioUpdatedWrapper {

    private List<DebtBurdenRatioUpdated> updatedList = new ArrayList<>();
}
