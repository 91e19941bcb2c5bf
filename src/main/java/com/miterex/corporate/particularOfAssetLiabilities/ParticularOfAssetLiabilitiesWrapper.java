/*
 * Request body for save; updatedList starts empty, so a body omitting it stamps and sends nothing.
 */
package com.miterex.corporate.particularOfAssetLiabilities;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class ParticularOfAssetLiabilitiesWrapper {

    private List<ParticularOfAssetLiabilitiesDto> updatedList =new ArrayList<>();

}
