/*
 * Marker interface with no methods that tags robot license features as a type.
 */
package com.ur.polyscope.license;

public interface RobotLicenseFeature {
}
