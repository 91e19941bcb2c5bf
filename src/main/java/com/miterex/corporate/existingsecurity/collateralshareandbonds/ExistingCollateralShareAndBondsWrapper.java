/*
 * Binds the save request body: a list under the existing_sharebond property, empty by default so a
 * missing property still yields a list.
 */
package com.miterex.corporate.existingsecurity.collateralshareandbonds;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ExistingCollateralShareAndBondsWrapper {

    private List<ExistingCollateralShareAndBonds> existing_sharebond = new ArrayList<>();
}
