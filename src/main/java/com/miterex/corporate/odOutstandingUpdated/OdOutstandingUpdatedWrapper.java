/*
 * Wraps the records posted to save; the list defaults to empty, not null.
 */
package com.miterex.corporate.odOutstandingUpdated;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class OdOutstandingUpdatedWrapper {

	private List<OdOutstandingUpdated> updatedList = new ArrayList<>();

}
