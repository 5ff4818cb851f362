/*
 * Checked exception for license failures that can be built from a message, a cause, or both.
 */
package com.ur.polyscope.license.internal;

public class LicenseException extends Exception {
	public LicenseException(String message) {
		super(message);
	}

	public LicenseException(Throwable cause) {
		super(cause);
	}

	public LicenseException(String message, Throwable cause) {
		super(message, cause);
	}
}
