/*
 * Callback invoked when a license update is announced through the EventManager.
 */
package com.ur.polyscope.license;

public interface LicenseUpdatedListener {

    void onLicenseUpdated();
}
