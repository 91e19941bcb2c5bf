/*
 * Checked exception with only the implicit no-argument constructor, separate from
 * com.miterex.cryptography.CryptoException.
 */
package com.miterex.retail.lookup.documentCheckListRetail.document;

public class CryptoException extends Exception {
	private static final long serialVersionUID = 1L;
}
