package com.tapsdk.tapad.internal.runtime.download;

import java.util.concurrent.atomic.AtomicLong;

public final class DownloadSegment {
    public final long start;
    public final long end;
    public final AtomicLong downloaded = new AtomicLong();
    public final AtomicLong saved = new AtomicLong();

    public DownloadSegment(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
