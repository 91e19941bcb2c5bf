/*
 * A batch payload for FDR details holds the entities to save and the ids marked for deletion; the
 * controller sends and returns it whole.
 */
package com.miterex.retail.valuationOfCollateral.detailsOfFDR;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class DetailsOfFDRWrapper {
    private List<DetailsOfFDR> entityList;
    private List<Long> toBeDeletedIds;

}
