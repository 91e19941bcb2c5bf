/*
 * Id-and-name setting on BaseInfo; equals and hashCode skip the inherited fields.
 */
package com.miterex.corporate.settings.assetsliabilities;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class AssetsLiabilities extends BaseInfo {
	private Long id;
	private String name;
}
