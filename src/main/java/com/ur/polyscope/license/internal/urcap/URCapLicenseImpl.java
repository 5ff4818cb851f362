/*
 * Answers per-URCap license queries from an in-memory map of entries keyed by URCap id. The first
 * query loads the map from the license file, accepting the content only if it is valid and its
 * serial matches the robot's. After that, valid and invalid callbacks replace the map's contents.
 * Each read and rebuild of the map runs under the map's own lock. An entry with a null or empty
 * expiry never expires.
 */
package com.ur.polyscope.license.internal.urcap;

import com.ur.polyscope.license.URCapLicense;
import com.ur.polyscope.license.internal.LicenseException;
import com.ur.polyscope.license.internal.LicenseListener;
import com.ur.polyscope.license.internal.LicenseVerifier;
import com.ur.polyscope.license.internal.content.LicenseContent;
import com.ur.polyscope.license.internal.content.LicenseContentParser;
import com.ur.polyscope.license.internal.content.UrcapEntryContent;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentification;
import com.ur.util.logging.Log;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class URCapLicenseImpl implements URCapLicense, LicenseListener {
    private static final String DATE_PATTERN_PART = "\\d{4}-\\d{2}-\\d{2}";
    private static final String TIME_PATTERN_PART = "T\\d{2}:\\d{2}:\\d{2}";
    private static final String OFFSET_PATTERN_PART = "[+-]\\d{2}:\\d{2}";
    /**
     * Matches only a bare date: a four-digit year and two-digit month and day, separated by
     * hyphens.
     */
    private static final Pattern localPattern = Pattern.compile(String.format("%s", DATE_PATTERN_PART));
    /**
     * Matches a date and a time to the second, followed either by Z or z or by a signed
     * hours:minutes offset. Fractional seconds do not match.
     */
    private static final Pattern isoPattern = Pattern.compile(
            String.format("%s[Zz]|%s%s", DATE_PATTERN_PART+TIME_PATTERN_PART, DATE_PATTERN_PART+TIME_PATTERN_PART, OFFSET_PATTERN_PART)
    );

    private final Map<String, UrcapEntryContent> urcapEntries;
    private final LicenseContentParser licenseContentParser;
    private final Provider<RobotIdentification> robotIdentificationProvider;
    /**
     * Set by every updateURCapEntries call. Once it is true, ensureInitialize no longer reads the
     * license file. It is read outside the map lock.
     */
    private boolean initialized;

    @Inject
    public URCapLicenseImpl(LicenseContentParser licenseContentParser, Provider<RobotIdentification> robotIdentificationProvider) {
        this.licenseContentParser = licenseContentParser;
        this.robotIdentificationProvider = robotIdentificationProvider;
        // The synchronized wrapper locks on the map itself, so the synchronized blocks on
        // urcapEntries use the same lock as single puts and gets.
        this.urcapEntries = Collections.synchronizedMap(new HashMap<>());
    }

    @Override
    public boolean hasValidLicense(String id) {
        ensureInitialize();

        synchronized(urcapEntries) {
            // containsKey and get run under one lock, so a concurrent rebuild cannot clear the
            // entry between them.
            if(urcapEntries.containsKey(id)) {
                UrcapEntryContent entry = urcapEntries.get(id);
                if(entry.getExpire() == null || entry.getExpire().isEmpty()) {
                    return true;
                }

                return !isDateExpired(entry.getExpire());
            }

            return false;
        }
    }

    /**
     * Returns an empty string both for unknown ids and for entries without metadata, so callers
     * cannot tell these cases apart.
     */
    public String getMetadata(String id) {
        ensureInitialize();

        synchronized(urcapEntries) {
            if(urcapEntries.containsKey(id)) {
                UrcapEntryContent entry = urcapEntries.get(id);
                if(entry.getMetadata() == null) {
                    return "";
                }

                return entry.getMetadata();
            }

            return "";
        }
    }

    @Override
    public void valid(LicenseContent content) {
        // Replaces the entries directly from the passed content; the serial-number check applies
        // only to the lazy load from file.
        synchronized(urcapEntries) {
            updateURCapEntries(content);
        }
    }

    @Override
    public void invalid() {
        synchronized(urcapEntries) {
            updateURCapEntries(null);
        }
    }

    /**
     * Any string matching neither pattern counts as expired. A bare date is compared with today's
     * local date. An ISO value is compared with the current UTC time truncated to whole seconds,
     * so an expiry equal to now is not yet expired.
     */
    boolean isDateExpired(String expirationDate) {
        Matcher m = localPattern.matcher(expirationDate);
        if(m.matches()){
            LocalDate expireLocalDate = LocalDate.parse(expirationDate, DateTimeFormatter.ISO_LOCAL_DATE);
            // isBefore means an expiry dated today is still valid, and it counts as expired only
            // from the next day.
            return expireLocalDate.isBefore(LocalDate.now());
        }

        m = isoPattern.matcher(expirationDate);
        if(m.matches()){
            ZonedDateTime expireIso = ZonedDateTime.parse(expirationDate);
            return expireIso.isBefore(ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS));
        }

        return true;
    }

    private void ensureInitialize() {
        if(initialized == true) {
            return;
        }

        // The file check and load run under the map lock. Two threads that both pass the unlocked
        // initialized check may each load, and each replaces the whole map.
        synchronized(urcapEntries) {
            if(getLicenseFile().exists()) {
                fetchLicenseContent();
            } else {
                updateURCapEntries(null);
            }
        }

    }

    private void fetchLicenseContent() {
        try {
            // Only LicenseException is caught. Any other exception escapes to the caller of
            // hasValidLicense or getMetadata.
            LicenseContent licenseContent = licenseContentParser.getVerifiedLicenseContent(getLicenseFile());
            if (verifyLicenseNumber(licenseContent)) {
                updateURCapEntries(licenseContent);
            }
            else {
                updateURCapEntries(null);
            }
        }
        catch (LicenseException e) {
            Log.warning("Exception occurred during load of license", e);
            updateURCapEntries(null);
        }
    }

    private void updateURCapEntries(LicenseContent content) {
        // Clearing first means null content leaves the map empty, so every hasValidLicense call
        // then returns false.
        urcapEntries.clear();
        if(content != null) {
            for (UrcapEntryContent urcap : content.getUrcaps()) {
                // If two entries share an id, the later one overwrites the earlier.
                urcapEntries.put(urcap.getId(), urcap);
            }
        }

        // Becomes true even when the map is emptied, so a missing or rejected license file is not
        // read again on later queries.
        initialized = true;
    }

    private boolean verifyLicenseNumber(LicenseContent licenseContent) {
        if (licenseContent == null || licenseContent.valid() == false) {
            return false;
        }

        // The robot identification is fetched from the provider on each check rather than held in
        // a field.
        String robotSerialNumber = robotIdentificationProvider.get().getSerialNumber().getSerialNumber();
        // Comparing against the robot's serial means a license with a null serial simply fails the
        // check.
        if (robotSerialNumber.equals(licenseContent.getSerial())) {
            return true;
        }

        Log.warning(String.format("License does not match robot serial number %s. License valid for: %s", robotSerialNumber, licenseContent.getSerial()));

        return false;
    }

    File getLicenseFile() {
        return LicenseVerifier.LICENSE_FILE;
    }
}
