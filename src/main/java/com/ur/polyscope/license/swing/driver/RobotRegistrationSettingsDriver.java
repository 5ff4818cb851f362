/*
 * Driver for the robot registration settings whose single method, load, returns an
 * OpenFileDialogDriver.
 */
package com.ur.polyscope.license.swing.driver;

import com.ur.polyscope.filemanager.swing.driver.OpenFileDialogDriver;

public interface RobotRegistrationSettingsDriver {

    OpenFileDialogDriver load();
}
