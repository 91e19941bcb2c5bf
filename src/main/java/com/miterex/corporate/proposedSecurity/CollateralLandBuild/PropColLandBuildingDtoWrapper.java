/*
 * Holds the records posted to the add endpoint; the list starts empty, not null.
 */
package com.miterex.corporate.proposedSecurity.CollateralLandBuild;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PropColLandBuildingDtoWrapper {
    private List<PropColLandBuildingDto> prop_landings = new ArrayList<>();
}
