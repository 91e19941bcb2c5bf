/*
 * Lombok @Data holder for a list of FinanceStatementUpdated records.
 */
package com.miterex.corporate.financeStateUpdated;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class FinanceStatementUpdatedWrapper {
	/**
	 * Starts as an empty list, so it is null only if a setter assigns null.
	 */
	private List<FinanceStatementUpdated> updatedList = new ArrayList<>();
}
