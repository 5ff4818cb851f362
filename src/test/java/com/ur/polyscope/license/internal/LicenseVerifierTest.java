/*
 * Drives LicenseVerifier with a mocked parser, a mocked listener and a deep-stubbed robot
 * identity. The tests cover each status that setting a licence can return, and the listener call
 * that goes with it. The verifier copies given bytes to the fixed LICENSE_FILE and parses that
 * file, so the parser is stubbed against LICENSE_FILE itself. The file is deleted after each test
 * so no state leaks between tests.
 */
package com.ur.polyscope.license.internal;

import com.ur.polyscope.license.internal.LicenseSetter.Status;
import com.ur.polyscope.license.internal.content.LicenseContent;
import com.ur.polyscope.license.internal.content.LicenseContentParser;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentification;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static com.ur.polyscope.license.internal.LicenseVerifier.LICENSE_FILE;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

class LicenseVerifierTest {

    private final LicenseContentParser parser = mock(LicenseContentParser.class);
    private final LicenseListener listener = mock(LicenseListener.class);
    /**
     * Deep stubs let the getSerialNumber().getSerialNumber() chain be stubbed in one call.
     */
    private final RobotIdentification robotIdentification = mock(RobotIdentification.class, RETURNS_DEEP_STUBS);
    /**
     * The identification comes through a supplier, so each verification can ask for the serial
     * number again.
     */
    private final LicenseVerifier verifier = new LicenseVerifier(parser, Set.of(listener), () -> robotIdentification);

    @AfterEach
    void deleteLicenseFile() {
        LICENSE_FILE.delete();
    }

    @Test
    void noFileIsMissing() {
        // A path that does not exist gives MISSING_FILE before any parsing, and still tells
        // listeners the licence is invalid.
        assertEquals(Status.MISSING_FILE, verifier.setLicenseFile(new File("no-such-license.p7b")));
        verify(listener).invalid();
    }

    @Test
    void fileThatIsNoLicenseFailsValidation() throws Exception {
        // A parser exception maps to VALIDATION_FAILED rather than escaping from setLicenseFile.
        when(parser.getVerifiedLicenseContent(LICENSE_FILE)).thenThrow(new LicenseException("no CMS"));
        assertEquals(Status.VALIDATION_FAILED, verifier.setLicenseFile("no CMS".getBytes()));
        verify(listener).invalid();
    }

    @Test
    void licenseCountsOnlyForTheRobotsSerial() throws Exception {
        LicenseContent content = new LicenseContent();
        content.setSerial("20185500001");
        when(parser.getVerifiedLicenseContent(LICENSE_FILE)).thenReturn(content);
        // Consecutive answers: the first call sees the licence's own serial and the second sees a
        // different one.
        when(robotIdentification.getSerialNumber().getSerialNumber()).thenReturn("20185500001", "20185500002");

        assertEquals(Status.OK, verifier.setLicenseFile("signed".getBytes()));
        // The given bytes are stored verbatim in LICENSE_FILE.
        assertArrayEquals("signed".getBytes(), Files.readAllBytes(LICENSE_FILE.toPath()));
        verify(listener).valid(content);

        // Same licence, but the robot now reports …002, so the serial check fails.
        assertEquals(Status.WRONG_SERIAL_NUMBER, verifier.setLicenseFile("signed".getBytes()));
        verify(listener).invalid();
    }

    @Test
    void unsetDeletesTheFileAndNotifiesInvalid() {
        // The unstubbed parser mock returns null, so this set already counts as one invalid call;
        // unsetting adds the second.
        verifier.setLicenseFile("signed".getBytes());
        verifier.unsetLicenseFile();
        assertFalse(LICENSE_FILE.exists());
        verify(listener, times(2)).invalid();
    }
}
