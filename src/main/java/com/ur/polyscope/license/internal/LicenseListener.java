/*
 * Callback pair telling listeners whether the license verified, with parsed content.
 */
package com.ur.polyscope.license.internal;

import com.ur.polyscope.license.internal.content.LicenseContent;

public interface LicenseListener {

	void valid(LicenseContent licenseContent);

	void invalid();
}
