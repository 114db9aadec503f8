package com.tapsdk.tapad.group.adapter;

/**
 * Base session type for splash ads.
 */
public interface AdapterSplashSession extends AdapterAdSession {
}
