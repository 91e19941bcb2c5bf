/*
 * Lists three kinds of change, SAVE, UPDATE and DELETE. Their ordinals follow this order.
 */
package com.miterex.logging;

public enum ActionType {
	SAVE, UPDATE, DELETE
}
