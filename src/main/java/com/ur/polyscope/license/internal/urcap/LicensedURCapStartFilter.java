/*
 * Decides whether a URCap bundle may start. A bundle whose Bundle-RequireLicense manifest header
 * equals "true", in any letter case, starts only if the URCap license has a valid entry for its
 * symbolic name. Bundles without the header, or with any other value, are allowed.
 */
package com.ur.polyscope.license.internal.urcap;

import com.ur.polyscope.license.URCapLicense;
import com.ur.polyscope.urcaps.URCapStartFilter;
import com.ur.util.logging.Log;

import javax.inject.Inject;

import org.osgi.framework.Bundle;

public class LicensedURCapStartFilter implements URCapStartFilter {
    public static final String BUNDLE_REQUIRE_LICENSE = "Bundle-RequireLicense";

    private final URCapLicense urCapLicense;

    @Inject
    public LicensedURCapStartFilter(URCapLicense urCapLicense)
    {
        this.urCapLicense = urCapLicense;
    }

    public boolean allowStart(Bundle bundle)
    {
        String requireLicense = (String)bundle.getHeaders().get(BUNDLE_REQUIRE_LICENSE);
        String id = bundle.getSymbolicName();

        // A missing header yields null, which equalsIgnoreCase treats as not equal, so such a
        // bundle is allowed to start.
        if (   Boolean.TRUE.toString().equalsIgnoreCase(requireLicense)
            && !urCapLicense.hasValidLicense(id))
        {
            Log.info("Omitted licenced URCap: " + id + " due to missing license.");
            return false;
        }

        return true;
    }
}
