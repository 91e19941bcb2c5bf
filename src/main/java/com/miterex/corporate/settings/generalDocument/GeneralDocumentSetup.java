/*
 * Named setup entry keyed by a Long id, extending BaseInfo.
 */
package com.miterex.corporate.settings.generalDocument;

import com.miterex.base.BaseInfo;
import lombok.Data;

@Data
public class GeneralDocumentSetup extends BaseInfo {
	private Long id;
	private String name;
}
