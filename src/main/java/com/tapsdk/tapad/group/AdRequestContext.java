package com.tapsdk.tapad.group;

/**
 * Context carried alongside a single ad request; only named by AdFetcher.
 */
public interface AdRequestContext {
}
