package com.tapsdk.tapad.internal.runtime;

public interface SessionEventListener {
    void dispose();

    void handleEvent(String eventName, String payload);

    boolean isReleased();
}
