/*
 * Declares one boolean query that takes an id string.
 */
package com.ur.polyscope.license;

public interface URCapLicense {

    boolean hasValidLicense(String id);
}
