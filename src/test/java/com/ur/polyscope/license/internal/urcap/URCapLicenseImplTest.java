/*
 * Feeds URCapLicenseImpl a licence content directly through valid and invalid, then queries it. An
 * entry is valid when it has no expiry or its expiry is in the future; that holds for a plain
 * date, a UTC instant or an offset date-time. An expiry in any other format counts as not valid.
 * Unknown ids are not valid and have empty metadata. Calling invalid drops all entries.
 */
package com.ur.polyscope.license.internal.urcap;

import com.ur.polyscope.license.internal.LicenseVerifier;
import com.ur.polyscope.license.internal.content.LicenseContent;
import com.ur.polyscope.license.internal.content.LicenseContentParser;
import com.ur.polyscope.license.internal.content.UrcapEntryContent;
import com.ur.polyscope.robot.configuration.robotidentification.RobotIdentification;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;

class URCapLicenseImplTest {

    private final URCapLicenseImpl license = new URCapLicenseImpl(mock(LicenseContentParser.class),
            () -> mock(RobotIdentification.class));

    @Test
    void entriesAreValidUntilTheyExpire() {
        // Covers each expiry form: none, a plain ISO date, a UTC instant, an offset date-time, and
        // a day.month.year string.
        license.valid(content(entry("forever", null), entry("pastDate", "2000-01-01"), entry("futureDate", "2999-12-31"),
                entry("pastUtc", "2000-01-01T00:00:00Z"), entry("futureOffset", "2999-01-01T00:00:00+02:00"),
                entry("otherForm", "31.12.2999")));

        assertTrue(license.hasValidLicense("forever"));
        assertFalse(license.hasValidLicense("pastDate"));
        assertTrue(license.hasValidLicense("futureDate"));
        assertFalse(license.hasValidLicense("pastUtc"));
        assertTrue(license.hasValidLicense("futureOffset"));
        // 31.12.2999 lies in the future but is not a form the parser accepts, so the entry counts
        // as not valid.
        assertFalse(license.hasValidLicense("otherForm"));
        assertFalse(license.hasValidLicense("unknown"));
        assertEquals("metadata of forever", license.getMetadata("forever"));
        // Unknown ids get an empty string rather than null.
        assertEquals("", license.getMetadata("unknown"));

        license.invalid();
        assertFalse(license.hasValidLicense("forever"));
    }

    @Test
    void withoutLicenseFileNothingIsValid() {
        // A fresh instance that was never given content, and has no licence file on disk, treats
        // every id as unlicensed.
        LicenseVerifier.LICENSE_FILE.delete();
        assertFalse(license.hasValidLicense("forever"));
    }

    private static UrcapEntryContent entry(String id, String expire) {
        UrcapEntryContent entry = new UrcapEntryContent();
        entry.setId(id);
        entry.setExpire(expire);
        entry.setMetadata("metadata of " + id);
        return entry;
    }

    private static LicenseContent content(UrcapEntryContent... entries) {
        LicenseContent content = new LicenseContent();
        content.setSerial("20185500001");
        content.setUrcaps(entries);
        return content;
    }
}
