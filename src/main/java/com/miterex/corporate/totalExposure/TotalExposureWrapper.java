/*
 * Request and response body for the exposure save and fetch calls: the rows, ids listed for
 * deletion, a SingleBorrower value and a generatedFlag.
 */
package com.miterex.corporate.totalExposure;

import com.miterex.corporate.settings.singleBorrower.SingleBorrower;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class TotalExposureWrapper {

	private List<TotalExposure> totalExposures;
	private List<Long> toBeDeletedIds;
	SingleBorrower bankEligibleCapital;
	private boolean generatedFlag;
}
