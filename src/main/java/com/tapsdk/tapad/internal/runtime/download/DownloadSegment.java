package com.tapsdk.tapad.internal.runtime.download;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One inclusive byte range of a task's file, with the bytes written so far and the bytes synced to
 * disk; a resume starts at {@code start + downloaded}.
 */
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
