/*
 * Request body for bulk saves, holding the records under the JSON key existing_fdrs.
 */
package com.miterex.corporate.existingsecurity.collateralfdrmss;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ExistingCollateralFdrMssWrapper {
     private List<ExistingCollateralFdrMss> existing_fdrs = new ArrayList<>();
}
