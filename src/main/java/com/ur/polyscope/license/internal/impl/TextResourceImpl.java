/*
 * Supplies localized UI strings for the registration and license screens from the properties
 * bundle below, loaded with UTF8Control. Each named getter reads one key from the bundle for the
 * chosen locale. When that lookup throws, the getter returns the key wrapped in exclamation marks,
 * so a missing translation shows on screen instead of failing. A second bundle for Locale.ROOT is
 * loaded as well and is used only by getDefaultLocale, which returns a new instance backed by that
 * root bundle alone.
 */
package com.ur.polyscope.license.internal.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.license.internal.TextResource;
import com.ur.util.IterableEnumerationWrapper;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {

    // Bundle base name relative to the resources folder
    private final String fileName = "i18n/properties/text";

    /**
     * getBundle falls back through parent locales down to the root bundle, so this can end up
     * being the root bundle too.
     */
    private ResourceBundle resource;
    /**
     * Read only by getDefaultLocale.
     */
    private ResourceBundle defaultResource;

    @Inject
    public TextResourceImpl(LocaleProvider localeProvider) {
        // The locale is taken once at construction, so this instance keeps the bundle for that
        // locale even if the provider's locale later changes.
        this(localeProvider.getLocale());
    }

    public TextResourceImpl(Locale locale) {
        // getBundle throws MissingResourceException when no bundle exists for the base name, so
        // construction fails rather than leaving a null field.
        defaultResource = ResourceBundle.getBundle(fileName, Locale.ROOT, new UTF8Control());
        resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
    }

    /**
     * Both fields point at the same bundle, so every lookup, contains and getKeys on this instance
     * works against that bundle only.
     */
    private TextResourceImpl(ResourceBundle defaultBundle) {
        defaultResource = defaultBundle;
        resource = defaultBundle;
    }


    @Override
    public String robotRegistrationSettingsItem() {
        // Each getter uses the same fallback: the catch covers MissingResourceException for an
        // absent key and ClassCastException for a non-string value. For example, an absent
        // "profileHeader" in the getter below yields "!profileHeader!".
        try {
            return resource.getString("robotRegistrationSettingsItem");
        } catch (Exception e) {
            return "!robotRegistrationSettingsItem!";
        }
    }

    @Override
    public String profileIsRegistered() {
        try {
            return resource.getString("profileIsRegistered");
        } catch (Exception e) {
            return "!profileIsRegistered!";
        }
    }

    @Override
    public String profileHeader() {
        try {
            return resource.getString("profileHeader");
        } catch (Exception e) {
            return "!profileHeader!";
        }
    }

    @Override
    public String profileCompany() {
        try {
            return resource.getString("profileCompany");
        } catch (Exception e) {
            return "!profileCompany!";
        }
    }

    @Override
    public String profileRobotName() {
        try {
            return resource.getString("profileRobotName");
        } catch (Exception e) {
            return "!profileRobotName!";
        }
    }

    @Override
    public String profileRobotSerialNumber() {
        try {
            return resource.getString("profileRobotSerialNumber");
        } catch (Exception e) {
            return "!profileRobotSerialNumber!";
        }
    }

    @Override
    public String profileUnregisterButton() {
        try {
            return resource.getString("profileUnregisterButton");
        } catch (Exception e) {
            return "!profileUnregisterButton!";
        }
    }

    @Override
    public String registrationGuideText() {
        try {
            return resource.getString("registrationGuideText");
        } catch (Exception e) {
            return "!registrationGuideText!";
        }
    }

    @Override
    public String registrationStep1() {
        try {
            return resource.getString("registrationStep1");
        } catch (Exception e) {
            return "!registrationStep1!";
        }
    }

    @Override
    public String registrationStep1Text() {
        try {
            return resource.getString("registrationStep1Text");
        } catch (Exception e) {
            return "!registrationStep1Text!";
        }
    }

    @Override
    public String registrationStep2() {
        try {
            return resource.getString("registrationStep2");
        } catch (Exception e) {
            return "!registrationStep2!";
        }
    }

    @Override
    public String registrationStep2Text() {
        try {
            return resource.getString("registrationStep2Text");
        } catch (Exception e) {
            return "!registrationStep2Text!";
        }
    }

    @Override
    public String registrationStep3() {
        try {
            return resource.getString("registrationStep3");
        } catch (Exception e) {
            return "!registrationStep3!";
        }
    }

    @Override
    public String registrationLoadFile() {
        try {
            return resource.getString("registrationLoadFile");
        } catch (Exception e) {
            return "!registrationLoadFile!";
        }
    }

    @Override
    public String registrationUrl() {
        try {
            return resource.getString("registrationUrl");
        } catch (Exception e) {
            return "!registrationUrl!";
        }
    }

    @Override
    public String registrationFileManagerTitle() {
        try {
            return resource.getString("registrationFileManagerTitle");
        } catch (Exception e) {
            return "!registrationFileManagerTitle!";
        }
    }

    @Override
    public String registrationFileFilterDescription() {
        try {
            return resource.getString("registrationFileFilterDescription");
        } catch (Exception e) {
            return "!registrationFileFilterDescription!";
        }
    }

    @Override
    public String licenseInvalidTitle() {
        try {
            return resource.getString("licenseInvalidTitle");
        } catch (Exception e) {
            return "!licenseInvalidTitle!";
        }
    }

    @Override
    public String licenseInvalidMessage() {
        try {
            return resource.getString("licenseInvalidMessage");
        } catch (Exception e) {
            return "!licenseInvalidMessage!";
        }
    }

    @Override
    public String serialNumberInvalidTitle() {
        try {
            return resource.getString("serialNumberInvalidTitle");
        } catch (Exception e) {
            return "!serialNumberInvalidTitle!";
        }
    }

    @Override
    public String serialNumberInvalidMessage() {
        try {
            return resource.getString("serialNumberInvalidMessage");
        } catch (Exception e) {
            return "!serialNumberInvalidMessage!";
        }
    }

    @Override
    public String backButton() {
        try {
            return resource.getString("backButton");
        } catch (Exception e) {
            return "!backButton!";
        }
    }

    @Override
    public String urcapActivateLicense() {
        try {
            return resource.getString("urcapActivateLicense");
        } catch (Exception e) {
            return "!urcapActivateLicense!";
        }
    }

    @Override
    public String urcapDeactivateLicense() {
        try {
            return resource.getString("urcapDeactivateLicense");
        } catch (Exception e) {
            return "!urcapDeactivateLicense!";
        }
    }

    @Override
    @Deprecated
    public String get(String key) {
        // Same fallback for any key: get("abc") returns "!abc!" when absent, and a null key makes
        // getString throw NullPointerException, which is caught and gives "!null!".
        try {
            return resource.getString(key);
        } catch (Exception e) {
            return "!" + key + "!";
        }
    }

    @Override
    public boolean contains(String key) {
        // containsKey also searches parent bundles, so a key found only in the root bundle counts;
        // with no catch here, a null key throws NullPointerException.
        return resource.containsKey(key);
    }

    @Override
    public Iterable<String> getKeys() {
        // The enumeration includes parent bundles' keys and is wrapped so it can be used in a
        // for-each loop.
        return new IterableEnumerationWrapper(resource.getKeys());
    }

    public TextResource getDefaultLocale() {
    	// Each call builds a new instance over the same root bundle; calling getDefaultLocale on
    	// that copy gives the root bundle again.
    	return new TextResourceImpl(defaultResource);
    }
}
