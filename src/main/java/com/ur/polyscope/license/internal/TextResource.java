/*
 * Localized strings for the robot registration, profile, license-error and URCap activation
 * screens, with each accessor tied by @Key to a resource key of the same name. The last three
 * methods work on raw key strings instead of fixed accessors. ServiceBinderImpl binds
 * TextResourceImpl as the implementation.
 */
package com.ur.polyscope.license.internal;

import com.ur.lang.resources.Key;

public interface TextResource {

	@Key("robotRegistrationSettingsItem")
	String robotRegistrationSettingsItem();

	@Key("profileIsRegistered")
	String profileIsRegistered();

	@Key("profileHeader")
	String profileHeader();

	@Key("profileCompany")
	String profileCompany();

	@Key("profileRobotName")
	String profileRobotName();

	@Key("profileRobotSerialNumber")
	String profileRobotSerialNumber();

	@Key("profileUnregisterButton")
	String profileUnregisterButton();

	@Key("registrationGuideText")
	String registrationGuideText();

	@Key("registrationStep1")
	String registrationStep1();

	@Key("registrationStep1Text")
	String registrationStep1Text();

	@Key("registrationStep2")
	String registrationStep2();

	@Key("registrationStep2Text")
	String registrationStep2Text();

	@Key("registrationStep3")
	String registrationStep3();

	@Key("registrationLoadFile")
	String registrationLoadFile();

	@Key("registrationUrl")
	String registrationUrl();

	@Key("registrationFileManagerTitle")
	String registrationFileManagerTitle();

	@Key("registrationFileFilterDescription")
	String registrationFileFilterDescription();

	@Key("licenseInvalidTitle")
	String licenseInvalidTitle();

	@Key("licenseInvalidMessage")
	String licenseInvalidMessage();

	@Key("serialNumberInvalidTitle")
	String serialNumberInvalidTitle();

	@Key("serialNumberInvalidMessage")
	String serialNumberInvalidMessage();

	@Key("backButton")
	String backButton();

	@Key("urcapActivateLicense")
	String urcapActivateLicense();

	@Key("urcapDeactivateLicense")
	String urcapDeactivateLicense();

	String get(String key);

	boolean contains(String key);

	Iterable<String> getKeys();
}
