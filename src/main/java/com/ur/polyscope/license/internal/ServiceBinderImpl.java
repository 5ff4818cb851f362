/*
 * Dependency bindings for the license bundle: bind maps interfaces to implementations and
 * registers contributions to extension points, and load, which receives a Builder, starts the
 * periodic license check. The generation passed in by Activator decides whether that check runs;
 * on any generation other than G5 the license file is verified only when it is set or unset.
 */
package com.ur.polyscope.license.internal;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.license.RobotLicenseFeature;
import com.ur.polyscope.license.URCapLicense;
import com.ur.polyscope.license.internal.impl.TextResourceImpl;
import com.ur.polyscope.license.internal.screenshots.LicenseScreenshotBuilderContribution;
import com.ur.polyscope.license.internal.swing.ActivateURCapButton;
import com.ur.polyscope.license.internal.swing.DeactivateURCapButton;
import com.ur.polyscope.license.internal.swing.RobotRegistrationSettingsCompletedView;
import com.ur.polyscope.license.internal.swing.RobotRegistrationSettingsView;
import com.ur.polyscope.license.internal.swing.URCapSettingsRegistrationPanel;
import com.ur.polyscope.license.internal.urcap.LicensedURCapStartFilter;
import com.ur.polyscope.license.internal.urcap.URCapLicenseImpl;
import com.ur.polyscope.platform.api.GenerationService;
import com.ur.polyscope.screenshot.ScreenshotBuilderContribution;
import com.ur.polyscope.urcaps.URCapStartFilter;
import com.ur.swing.extensible.AddToViewExtension;

public class ServiceBinderImpl implements ServicesBinder {

	private final GenerationService.Generation generation;

	ServiceBinderImpl(GenerationService.Generation generation) {
		this.generation = generation;
	}

	@Override
    public void bind(Binder binder) {
        binder.bindClass(TextResource.class, TextResourceImpl.class);
		// LicenseVerifier is the LicenseSetter implementation, so setting or unsetting a license
		// runs an immediate verify.
		binder.bindClass(LicenseSetter.class, LicenseVerifier.class);
		binder.bindClass(RobotLicenseFeature.class, RobotLicenseFeatureImpl.class);
		binder.bindClass(URCapLicense.class, URCapLicenseImpl.class);

		// Six classes contribute to the LicenseListener extension point; URCapLicenseImpl is also
		// bound as URCapLicense, and the two buttons and the registration panel are also added as
		// AddToViewExtension contributions below.
		binder.bindToExtensionPoint(LicenseListener.class, RobotRegistrationSettingsView.class);
		binder.bindToExtensionPoint(LicenseListener.class, RobotRegistrationSettingsCompletedView.class);
		binder.bindToExtensionPoint(LicenseListener.class, URCapLicenseImpl.class);
		binder.bindToExtensionPoint(LicenseListener.class, ActivateURCapButton.class);
		binder.bindToExtensionPoint(LicenseListener.class, DeactivateURCapButton.class);
		binder.bindToExtensionPoint(LicenseListener.class, URCapSettingsRegistrationPanel.class);

		binder.bindToExtensionPoint(URCapStartFilter.class, LicensedURCapStartFilter.class);
		binder.bindToExtensionPoint(AddToViewExtension.class, ActivateURCapButton.class);
		binder.bindToExtensionPoint(AddToViewExtension.class, DeactivateURCapButton.class);
		binder.bindToExtensionPoint(AddToViewExtension.class, URCapSettingsRegistrationPanel.class);

		binder.bindToExtensionPoint(ScreenshotBuilderContribution.class, LicenseScreenshotBuilderContribution.class);
	}

	@Override
	public void load(Builder builder) {
		// Enum identity comparison; for G5 the verifier is fetched from the builder and its first
		// check runs at once.
		if (generation == GenerationService.Generation.G5) {
			builder.get(LicenseVerifier.class).startVerifying();
		}
	}
}
