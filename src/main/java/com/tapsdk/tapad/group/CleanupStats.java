package com.tapsdk.tapad.group;

/**
 * Counts of a job's book, taken before cleanup clears it.
 */
public final class CleanupStats {
    public final int removed;
    public final int remaining;

    public CleanupStats(int removed, int remaining) {
        this.removed = removed;
        this.remaining = remaining;
    }
}
