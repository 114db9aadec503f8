/*
 * Sends telemetry events to the native core as an event id with JSON text.
 */
package com.tapsdk.tapad.internal.observability;

import java.util.HashMap;

import nativecore.NativeCore;

import org.json.JSONObject;

/**
 * Emits telemetry events to the native core.
 */
public final class Telemetry {
    private Telemetry() {
    }

    /**
     * The map is wrapped in a JSONObject and sent in its string form.
     */
    public static void emit(int eventId, HashMap telemetry) {
        NativeCore.telemetry(eventId, new JSONObject(telemetry).toString());
    }
}
