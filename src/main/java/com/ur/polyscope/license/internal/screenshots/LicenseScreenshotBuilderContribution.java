/*
 * Captures screenshots of the robot registration settings screen. initEnvironment writes a bundled
 * license resource to a file in the programs directory and installs it through LicenseSetter.
 * makeScreenshots then clears the license, opens the System section's registration settings and
 * saves two images: the settings page and its open-file dialog. It then cancels the dialog, leaves
 * settings and installs the same file again. makeScreenshots relies on initEnvironment having run
 * first, because it reinstalls the file that initEnvironment wrote.
 */
package com.ur.polyscope.license.internal.screenshots;

import com.ur.disk.Directories;
import com.ur.polyscope.driver.api.ScreenComponentRegistry;
import com.ur.polyscope.driver.api.settings.SettingsScreenDriver;
import com.ur.polyscope.filemanager.swing.driver.OpenFileDialogDriver;
import com.ur.polyscope.java.logger.LogFactory;
import com.ur.polyscope.license.internal.LicenseSetter;
import com.ur.polyscope.license.swing.driver.RobotRegistrationSettingsDriver;
import com.ur.polyscope.screenshot.ScreenshotBuilderContribution;
import com.ur.polyscope.screenshot.ScreenshotPersistence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import static com.ur.polyscope.driver.api.settings.SettingsSectionName.SYSTEM;

/**
 * Make screenshots
 */
public class LicenseScreenshotBuilderContribution implements ScreenshotBuilderContribution {

    /**
     * One path shared by both methods: initEnvironment writes it and installs it, and
     * makeScreenshots installs it again at the end.
     */
    private static final File LICENSE = new File(Directories.programs(), "license.p7b");

    private final ScreenshotPersistence screenshotPersistence;
    private final LicenseSetter licenseSetter;
    private final ScreenComponentRegistry screenComponentRegistry;

    @Inject
    public LicenseScreenshotBuilderContribution(ScreenComponentRegistry screenComponentRegistry,
                                                ScreenshotPersistence screenshotPersistence,
                                                LicenseSetter licenseSetter) {
        this.screenComponentRegistry = screenComponentRegistry;
        this.screenshotPersistence = screenshotPersistence;
        this.licenseSetter = licenseSetter;
    }


    @Override
    public void initEnvironment() {
        InputStream inputStream = LicenseScreenshotBuilderContribution.class.getResourceAsStream("/license.p7b");
        try (OutputStream outputStream = new FileOutputStream(LICENSE)) {

            // The buffer is sized from available() and filled by one read. The write happens only
            // when that read returns a positive count, so an empty resource leaves an empty file.
            byte[] buffer = new byte[inputStream.available()];
            if (inputStream.read(buffer) > 0) {
                outputStream.write(buffer);
            }
        } catch (Exception e) {
            // Any failure inside the try, including a resource that could not be found, is only
            // logged. setLicenseFile below still runs afterwards.
            LogFactory.createLogger(LicenseScreenshotBuilderContribution.class).error(e.getMessage());
        }
        licenseSetter.setLicenseFile(LICENSE);
    }

    @Override
    public void makeScreenshots() {
        // The license is cleared before navigating, so both captures are taken with no license
        // installed.
        licenseSetter.unsetLicenseFile();
        SettingsScreenDriver settingsScreenDriver = screenComponentRegistry.selectComponent(SettingsScreenDriver.class);
        settingsScreenDriver.selectSection(SYSTEM);

        RobotRegistrationSettingsDriver driver = settingsScreenDriver.select(RobotRegistrationSettingsDriver.class);
        screenshotPersistence.save("robot_registration_settings");

        // load() returns the open-file dialog driver. The dialog is captured while it is open and
        // then cancelled, so no file gets loaded.
        OpenFileDialogDriver openFileDialogDriver = driver.load();
        screenshotPersistence.save("robot_registration_open_license");
        openFileDialogDriver.cancelLoadProgram();

        settingsScreenDriver.exit();
        // Reinstalls the file written by initEnvironment, so the license is back in place once the
        // screenshots are done.
        licenseSetter.setLicenseFile(LICENSE);
    }
}
