/*
 * Installs, removes and periodically checks the license file .polyscope/license.p7b under
 * Directories.home(), telling each injected LicenseListener the outcome. Every path ends in
 * verify: the timer started by startVerifying, both setLicenseFile overloads and unsetLicenseFile.
 * verify parses the file with LicenseContentParser, checks its validity and compares its serial
 * with the robot's, then calls valid or invalid on every listener. Listeners therefore run either
 * on the timer thread or on the calling thread.
 */
package com.ur.polyscope.license.internal;

import com.ur.disk.Directories;
import com.ur.polyscope.license.internal.content.LicenseContent;
import com.ur.polyscope.license.internal.content.LicenseContentParser;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentification;
import com.ur.util.logging.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class LicenseVerifier implements LicenseSetter {
	/**
	 * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms between scheduled checks.
	 */
	private static final int LICENSE_CHECK_FREQ_MILLIS = 24 * 60 * 60 * 1000;
    public static final File LICENSE_FILE = new File(Directories.home(), ".polyscope/license.p7b");

	/**
	 * A daemon thread, so a pending check does not keep the JVM running.
	 */
	private final Timer timer = new Timer(LicenseVerifier.class.getName() + " scheduler", true /* useDaemonThread */);
	private final LicenseContentParser licenseContentParser;
	private final Set<LicenseListener> listeners;
	private final Provider<RobotIdentification> robotIdentificationProvider;

	@Inject
	public LicenseVerifier(LicenseContentParser licenseContentParser,
						   Set<LicenseListener> listeners,
						   Provider<RobotIdentification> robotIdentificationProvider) {
		this.licenseContentParser = licenseContentParser;
		// Wrapped read-only, so nothing in this class can add or remove listeners.
		this.listeners = Collections.unmodifiableSet(listeners);
		this.robotIdentificationProvider = robotIdentificationProvider;
	}

	int getLicenseCheckFreqMillis() {
		return LICENSE_CHECK_FREQ_MILLIS;
	}

	void startVerifying() {
		// The first check runs immediately (delay 0), then every getLicenseCheckFreqMillis() ms;
		// each call schedules another independent task on the same timer.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				verify();
			}
		}, 0, getLicenseCheckFreqMillis());
	}

	@Override
	public Status setLicenseFile(File licenseFile) {
		try {
			// LicenseRuntimeException is unchecked and escapes the IOException catch, so no verify
			// happens when the directory cannot be created; a failed copy is only logged, and
			// verify still checks whatever file is on disk.
			if (isLicenseDirectoryUsable()) {
				java.nio.file.Files.copy(licenseFile.toPath(), LICENSE_FILE.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} else {
				throw new LicenseRuntimeException("Cannot save license file into " + LICENSE_FILE.getParent());
			}
		} catch (IOException e) {
            Log.warning("Couldn't write license file location", e);
        }

		return verify();
	}

	@Override
	public Status setLicenseFile(byte[] fileContent) {
		if (isLicenseDirectoryUsable()) {
			// append=false truncates any earlier license before the new bytes are written.
			try (FileOutputStream fos = new FileOutputStream(LICENSE_FILE, false)) {
				fos.write(fileContent);
			} catch (IOException e) {
				Log.warning("Couldn't write license file location", e);
			}
		} else {
			throw new LicenseRuntimeException("Cannot save license file into " + LICENSE_FILE.getParent());
		}

		return verify();
	}

	private static boolean isLicenseDirectoryUsable() {
		// Missing parent directories are created on demand; true if they exist or were created.
		return LICENSE_FILE.getParentFile().exists() || LICENSE_FILE.getParentFile().mkdirs();
	}

	@Override
	public void unsetLicenseFile() {
		try {
			// Files.delete throws when the file is absent; the error is logged and verify still
			// runs, reporting MISSING_FILE and notifying listeners invalid.
			java.nio.file.Files.delete(LICENSE_FILE.toPath());
		} catch (IOException e) {
			Log.error("Could not delete the license file", e);
		}
		verify();
	}

	private void notifyLicenseValid(LicenseContent licenseContent) {
		for (LicenseListener listener : listeners) {
			listener.valid(licenseContent);
		}
	}

	private void notifyLicenseInvalid() {
		for (LicenseListener listener : listeners) {
			listener.invalid();
		}
	}

	/**
	 * The first failing check picks the status: no file gives MISSING_FILE, a parser
	 * LicenseException or content whose valid() is false gives VALIDATION_FAILED, and a serial
	 * mismatch gives WRONG_SERIAL_NUMBER. Every non-OK result notifies listeners invalid; only OK
	 * notifies them valid.
	 */
	private Status verify() {
		Status errorStatus = Status.VALIDATION_FAILED;
		LicenseContent licenseContent = null;
		if (LICENSE_FILE.exists()) {
			try {
				licenseContent = licenseContentParser.getVerifiedLicenseContent(LICENSE_FILE);
			} catch (LicenseException e) {
				Log.warning("License verification failed", e);
			}
		} else {
			errorStatus = Status.MISSING_FILE;
		}

		if (licenseContent != null && licenseContent.valid()) {
			if (verifyLicenseNumber(licenseContent)) {
				notifyLicenseValid(licenseContent);
				return Status.OK;
			} else {
				errorStatus = Status.WRONG_SERIAL_NUMBER;
			}
		}
		notifyLicenseInvalid();
		return errorStatus;
	}

	private boolean verifyLicenseNumber(LicenseContent licenseContent) {
		// The provider is asked on every check, so the robot identity current at that moment is
		// used rather than one captured at construction.
		String robotSerialNumber = robotIdentificationProvider.get().getSerialNumber().getSerialNumber();
		if (robotSerialNumber.equals(licenseContent.getSerial())) {
			return true;
		} else {
			Log.warning(String.format("License does not match robot serial number %s. License valid for: %s",
					robotSerialNumber, licenseContent.getSerial()));
			return false;
		}
	}
}
