/*
 * Checked exception that wraps a lower-level cause together with a message.
 */
package com.miterex.cryptography;

public class CryptoException extends Exception {
	private static final long serialVersionUID = 1L;

	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}
}
