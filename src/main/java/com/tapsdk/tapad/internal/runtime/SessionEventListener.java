package com.tapsdk.tapad.internal.runtime;

/**
 * Receives a session's events from the core, and is disposed when the session closes.
 */
public interface SessionEventListener {
    void dispose();

    void handleEvent(String eventName, String payload);

    boolean isReleased();
}
