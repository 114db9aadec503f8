package com.tapsdk.tapad.internal.observability;

import java.util.HashMap;

import nativecore.NativeCore;

import org.json.JSONObject;

/**
 * Emits telemetry events to the native core.
 */
public final class f {
    private f() {
    }

    public static void c(int eventId, HashMap telemetry) {
        NativeCore.telemetry(eventId, new JSONObject(telemetry).toString());
    }
}
