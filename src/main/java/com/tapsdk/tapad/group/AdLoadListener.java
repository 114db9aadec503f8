package com.tapsdk.tapad.group;

/**
 * Receives the outcome of AdFetcher.requestAd; only named by AdFetcher.
 */
public interface AdLoadListener {
}
