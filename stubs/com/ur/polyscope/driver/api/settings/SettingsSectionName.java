// Stand-in for PolyScope's SettingsSectionName: the sections of PolyScope's settings screen.
package com.ur.polyscope.driver.api.settings;

public enum SettingsSectionName {
    SYSTEM
}
