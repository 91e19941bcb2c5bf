/*
 * Fixed set of four module constants: CARD, RETAIL, SME and CORPORATE.
 */
package com.miterex.enums;

public enum Modules {
	CARD, RETAIL, SME, CORPORATE
}
