/*
 * Wraps a list of LcoutstandingUpdate entries that starts empty rather than null.
 */
package com.miterex.corporate.lcoutstandingupdate;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class LcoutstandingUpdateWrapper {
	private List<LcoutstandingUpdate >lcoutstandingUpdates=new ArrayList<>();
}
