package com.tapsdk.tapad.group.ads;

/**
 * A loaded ad held by a scheduler job.
 */
public interface GroupAd {
    void release();
}
