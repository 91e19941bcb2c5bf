/*
 * Long id with a String rating and no name field, extending BaseInfo.
 */
package com.miterex.corporate.settings.riskRating;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class RiskRatingDto extends BaseInfo {
	private Long id;
	private String rating;
}
