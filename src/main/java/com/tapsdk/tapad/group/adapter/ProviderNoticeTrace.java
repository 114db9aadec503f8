/*
 * Collects, per thread, the JSON most recently recorded while a callback runs, and hands it to a
 * completion. capture installs a fresh record in the thread-local slot, runs the invocation,
 * restores the outer record, then delivers the payload even when the invocation throws; in that
 * case the exception still propagates after delivery. record and recordArguments write into
 * whichever record is active on the calling thread, each call overwriting the last, and do nothing
 * when no record is active. Errors raised while recording or delivering are swallowed.
 */
package com.tapsdk.tapad.group.adapter;

import java.util.Map;

import org.json.JSONObject;

/**
 * Captures the JSON recorded while a Provider notice callback runs.
 */
public final class ProviderNoticeTrace {

    public static final ThreadLocal<NoticeTraceRecord> activeTrace = new ThreadLocal<>();

    public static void capture(Runnable invocation, AdapterConsumer<String> completion) {
        // Saving the outer record lets captures nest, so anything recorded inside an inner capture
        // goes only to the inner record.
        NoticeTraceRecord previous = activeTrace.get();
        NoticeTraceRecord current = new NoticeTraceRecord();
        activeTrace.set(current);
        try {
            invocation.run();
        } finally {
            if (previous == null) {
                activeTrace.remove();
            } else {
                activeTrace.set(previous);
            }
            deliver(completion, current.payload);
        }
    }

    public static <T extends Map<String, ?>> T record(T map) {
        try {
            NoticeTraceRecord current = activeTrace.get();
            if (current != null) {
                // Overwrites any payload already recorded for this capture. The same map is
                // returned whether or not recording succeeds.
                current.payload = new JSONObject(map).toString();
            }
        } catch (Throwable ignored) {
            // Trace failures are ignored.
        }
        return map;
    }

    public static void recordArguments(Object... keyValues) {
        try {
            NoticeTraceRecord current = activeTrace.get();
            if (current == null) {
                return;
            }
            JSONObject payload = new JSONObject();
            // Even indices are keys and each following entry is its value, with a null value
            // stored as JSON null. For example, recordArguments("code", 3, "msg", null) gives
            // {"code":3,"msg":null}. An odd-length array or a non-String key throws partway
            // through; that exception is swallowed, and the earlier payload stays in place.
            for (int index = 0; index < keyValues.length; index += 2) {
                String key = (String) keyValues[index];
                Object value = keyValues[index + 1];
                payload.put(key, value == null ? JSONObject.NULL : value);
            }
            current.payload = payload.toString();
        } catch (Throwable ignored) {
            // Trace failures are ignored.
        }
    }

    private static void deliver(AdapterConsumer<String> completion, String payload) {
        try {
            completion.accept(payload);
        } catch (Throwable ignored) {
            // Consumer failures are ignored.
        }
    }
}
