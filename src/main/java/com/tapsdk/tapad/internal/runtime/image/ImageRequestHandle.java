package com.tapsdk.tapad.internal.runtime.image;

/**
 * A pending image request; once cancelled, its result is not delivered.
 */
public final class ImageRequestHandle {
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
