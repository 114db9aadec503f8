/*
 * Accepts a settings object only when schema_version is 1, owner is "shared_rust" and kind is
 * "publisher_settings". A null object or a mismatched value throws IllegalArgumentException. A
 * missing key, or a value the getters cannot convert, surfaces as JSONException instead.
 */
package com.tapsdk.tapad.group.adapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Validates the shared_rust publisher settings projection.
 */
public abstract class PublisherSettingsValidator {

    public static void validate(JSONObject settings) throws JSONException {
        // Checks run left to right and stop at the first failure, so a wrong schema_version throws
        // before owner or kind are read.
        if (settings == null
                || settings.getInt("schema_version") != 1
                || !"shared_rust".equals(settings.getString("owner"))
                || !"publisher_settings".equals(settings.getString("kind"))) {
            throw new IllegalArgumentException("invalid publisher settings projection");
        }
    }
}
