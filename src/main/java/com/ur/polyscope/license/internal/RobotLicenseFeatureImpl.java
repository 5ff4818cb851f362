/*
 * Implements RobotLicenseFeature with no members; ServiceBinderImpl binds it there.
 */
package com.ur.polyscope.license.internal;

import com.ur.polyscope.license.RobotLicenseFeature;

class RobotLicenseFeatureImpl implements RobotLicenseFeature {

}
