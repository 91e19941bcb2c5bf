/*
 * Binds the save request body, a JSON object with an existingCollateralShareUpdates array. The
 * list starts empty, so an omitted array still loops safely.
 */
package com.miterex.corporate.existingsecurity.collateralshareupdate;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class ExistingCollateralShareUpdateWrapper {
    private List<ExistingCollateralShareUpdate> existingCollateralShareUpdates = new ArrayList<>();
}
