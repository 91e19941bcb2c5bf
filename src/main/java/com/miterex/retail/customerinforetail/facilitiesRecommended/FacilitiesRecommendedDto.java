/*
 * Groups the recommended facility rows with one general-info text; the controller substitutes an
 * empty list when childList is null.
 */
package com.miterex.retail.customerinforetail.facilitiesRecommended;

import com.miterex.base.BaseInfo;
import lombok.Data;

import java.util.List;

@Data
public class FacilitiesRecommendedDto extends BaseInfo {
    private List<FacilitiesRecommendedChildDto> childList;
    private String generalInfo;
}
