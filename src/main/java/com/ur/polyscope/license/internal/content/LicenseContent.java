/*
 * Holds the fields mapped from a license: a serial, a company and an array of URCap entries, with
 * the array copied on both get and set so callers never share the stored array.
 */
package com.ur.polyscope.license.internal.content;

public class LicenseContent {
    private String serial;
    private String company;
    /**
     * Starts empty, and setUrcaps turns null into an empty array, so getUrcaps never returns null.
     */
    private UrcapEntryContent[] urcaps = new UrcapEntryContent[0];

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public UrcapEntryContent[] getUrcaps() {
        return urcaps.clone();
    }

    public void setUrcaps(UrcapEntryContent[] urcaps) {
        if (urcaps == null) {
            this.urcaps = new UrcapEntryContent[0];
        } else {
            this.urcaps = urcaps.clone();
        }
    }

    /**
     * Only the serial decides validity; a null or "" serial fails, while company and entries are
     * not checked.
     */
    public boolean valid() {
        return serial != null && !serial.isEmpty();
    }
}
