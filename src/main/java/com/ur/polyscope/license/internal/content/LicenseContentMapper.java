/*
 * Turns a license's JSON text into a LicenseContent with a Jackson ObjectMapper and reports
 * malformed input as a LicenseException.
 */
package com.ur.polyscope.license.internal.content;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ur.polyscope.license.internal.LicenseException;

import javax.inject.Inject;

/**
 * Maps the signed JSON of a license file onto a LicenseContent.
 */
public class LicenseContentMapper {
    /**
     * Unknown properties are ignored, so JSON carrying fields that LicenseContent lacks still
     * maps. Each instance reuses this one mapper.
     */
    private final ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Inject
    public LicenseContentMapper() {
    }

    public LicenseContent fromJson(String json) throws LicenseException {
        try {
            return objectMapper.readValue(json, LicenseContent.class);
        } catch (JsonProcessingException e) {
            // Mapping errors land here too, since Jackson's mapping exceptions extend
            // JsonProcessingException.
            throw new LicenseException("License content is not valid JSON", e);
        }
    }
}
