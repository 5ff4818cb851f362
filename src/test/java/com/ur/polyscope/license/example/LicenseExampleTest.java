/*
 * Starts the whole example with one licence-requiring bundle jar and one free bundle jar, and
 * checks the result with no licence installed. The settings site must hold only the registration
 * view. Once the first licence check has run, the footer must show the activate button and hide
 * the deactivate one. The licensed bundle must stay installed but not started, while the free one
 * runs. The jars are minimal manifests written into a temporary folder.
 */
package com.ur.polyscope.license.example;

import com.ur.polyscope.license.IRobotRegistrationSettingsView;
import com.ur.polyscope.license.internal.swing.ActivateURCapButton;
import com.ur.polyscope.license.internal.swing.DeactivateURCapButton;
import com.ur.swing.extensible.AddToViewExtension;
import com.ur.swing.platform.SetupSite;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LicenseExampleTest {

    @TempDir
    Path folder;

    @Test
    void startsTheBundleAndOmitsLicensedURCapsWithoutLicense() throws Exception {
        // The first jar declares Bundle-RequireLicense and the second does not; both are passed to
        // start as file paths.
        LicenseExample example = LicenseExample.start(List.of(urcap("com.example.licensed", true), urcap("com.example.free", false)));
        try {
            SetupSite setupSite = example.injector.getInstance(SetupSite.class);
            // With no licence, the registration settings view is the only tab added.
            assertEquals(1, setupSite.getTabCount());
            assertTrue(setupSite.getComponentAt(0) instanceof IRobotRegistrationSettingsView);

            JComponent activate = footerButton(example, ActivateURCapButton.class);
            JComponent deactivate = footerButton(example, DeactivateURCapButton.class);
            // Polls for at most 100 × 50 ms, about five seconds, and stops as soon as the
            // deactivate button is hidden.
            for (int i = 0; i < 100 && deactivate.isVisible(); i++) {
                Thread.sleep(50); // the first verification runs on the license check's timer
            }
            assertTrue(activate.isVisible());
            assertFalse(deactivate.isVisible());

            // INSTALLED means the framework knows the bundle but never started it; the free bundle
            // reaching ACTIVE shows that only the licensed one was held back.
            assertEquals(Bundle.INSTALLED, bundle(example, "com.example.licensed").getState());
            assertEquals(Bundle.ACTIVE, bundle(example, "com.example.free").getState());
        } finally {
            // Stopping in finally shuts the framework down even when an assertion fails.
            example.stop();
        }
    }

    /**
     * Writes a jar that holds nothing but its manifest, and returns its path. The manifest carries
     * the OSGi headers a bundle needs, plus the licence flag only when it is requested.
     */
    private String urcap(String symbolicName, boolean requireLicense) throws Exception {
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        attributes.putValue("Bundle-ManifestVersion", "2");
        attributes.putValue("Bundle-SymbolicName", symbolicName);
        if (requireLicense) {
            attributes.putValue("Bundle-RequireLicense", "true");
        }
        Path jar = folder.resolve(symbolicName + ".jar");
        // Closing right away leaves an archive whose only entry is the manifest.
        new JarOutputStream(new FileOutputStream(jar.toFile()), manifest).close();
        return jar.toString();
    }

    /**
     * Takes the first registered footer extension of the given class and builds its component;
     * orElseThrow fails the test if none is registered.
     */
    private static JComponent footerButton(LicenseExample example, Class<?> type) {
        return example.getAll(AddToViewExtension.class).stream().filter(type::isInstance).findFirst().orElseThrow().create();
    }

    /**
     * Looks a bundle up by symbolic name among all bundles the running framework knows, and fails
     * if it is absent.
     */
    private static Bundle bundle(LicenseExample example, String symbolicName) {
        return Arrays.stream(example.framework.getBundleContext().getBundles())
                .filter(bundle -> symbolicName.equals(bundle.getSymbolicName())).findFirst().orElseThrow();
    }
}
