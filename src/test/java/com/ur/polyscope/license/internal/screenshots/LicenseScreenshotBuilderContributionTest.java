/*
 * Checks the exact call order of the screenshot contribution against mocks. The licence is unset
 * first, then the system section's registration settings are opened. A screenshot is taken of that
 * page and, after pressing load, another of the file dialog. The dialog is cancelled, the settings
 * are left, and a licence file is set again last. InOrder together with verifyNoMoreInteractions
 * means any added, dropped or reordered call fails the test.
 */
package com.ur.polyscope.license.internal.screenshots;

import com.ur.polyscope.driver.api.ScreenComponentRegistry;
import com.ur.polyscope.driver.api.settings.SettingsScreenDriver;
import com.ur.polyscope.filemanager.swing.driver.OpenFileDialogDriver;
import com.ur.polyscope.license.internal.LicenseSetter;
import com.ur.polyscope.license.swing.driver.RobotRegistrationSettingsDriver;
import com.ur.polyscope.screenshot.ScreenshotPersistence;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.mockito.InOrder;

import static com.ur.polyscope.driver.api.settings.SettingsSectionName.SYSTEM;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

class LicenseScreenshotBuilderContributionTest {

    @Test
    void makesTheScreenshotsWithTheLicenseUnset() {
        ScreenComponentRegistry registry = mock(ScreenComponentRegistry.class);
        SettingsScreenDriver settings = mock(SettingsScreenDriver.class);
        RobotRegistrationSettingsDriver registration = mock(RobotRegistrationSettingsDriver.class);
        OpenFileDialogDriver fileDialog = mock(OpenFileDialogDriver.class);
        ScreenshotPersistence persistence = mock(ScreenshotPersistence.class);
        LicenseSetter licenseSetter = mock(LicenseSetter.class);
        // Chains the mocked drivers so that each navigation step returns the next driver.
        when(registry.selectComponent(SettingsScreenDriver.class)).thenReturn(settings);
        when(settings.select(RobotRegistrationSettingsDriver.class)).thenReturn(registration);
        when(registration.load()).thenReturn(fileDialog);

        new LicenseScreenshotBuilderContribution(registry, persistence, licenseSetter).makeScreenshots();

        InOrder order = inOrder(licenseSetter, registry, settings, registration, persistence, fileDialog);
        // Unsetting comes first, so both screenshots show the unregistered state.
        order.verify(licenseSetter).unsetLicenseFile();
        order.verify(registry).selectComponent(SettingsScreenDriver.class);
        order.verify(settings).selectSection(SYSTEM);
        order.verify(settings).select(RobotRegistrationSettingsDriver.class);
        order.verify(persistence).save("robot_registration_settings");
        order.verify(registration).load();
        order.verify(persistence).save("robot_registration_open_license");
        order.verify(fileDialog).cancelLoadProgram();
        order.verify(settings).exit();
        // Any File is accepted here; only the fact and the position of this call are checked.
        order.verify(licenseSetter).setLicenseFile(any(File.class));
        order.verifyNoMoreInteractions();
    }
}
