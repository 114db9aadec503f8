package com.tapsdk.tapad.internal.runtime;

import nativecore.NativeCore;

import org.json.JSONObject;

/**
 * Sends a scheduler job report to the native core.
 */
public final class RuntimeReporter {
    private RuntimeReporter() {
    }

    public static void report(JSONObject report) {
        NativeCore.report(report.toString());
    }
}
