/*
 * Contract to install or remove the license file; installing reports a verification Status.
 */
package com.ur.polyscope.license.internal;

import java.io.File;

public interface LicenseSetter {

	Status setLicenseFile(File fileLocation);

	Status setLicenseFile(byte[] fileContent);

	void unsetLicenseFile();

	enum Status {
		OK,
		MISSING_FILE,
		VALIDATION_FAILED,
		WRONG_SERIAL_NUMBER
	}
}
