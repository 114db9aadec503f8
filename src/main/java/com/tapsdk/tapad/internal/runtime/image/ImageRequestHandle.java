package com.tapsdk.tapad.internal.runtime.image;

public final class ImageRequestHandle {
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}
