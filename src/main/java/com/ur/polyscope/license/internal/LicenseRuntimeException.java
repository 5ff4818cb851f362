/*
 * Unchecked exception holding only a message; LicenseVerifier throws it when unusable.
 */
package com.ur.polyscope.license.internal;

public class LicenseRuntimeException extends RuntimeException {
	public LicenseRuntimeException(String message) {
		super(message);
	}
}
