/*
 * A process-wide singleton that hands out a new DirichletAdNative on each call, but only once
 * DirichletSdk has set its initialized flag.
 */
package com.tapsdk.tapad.group;

import android.app.Activity;

public final class DirichletAdManager {
    private static final DirichletAdManager INSTANCE = new DirichletAdManager();

    private DirichletAdManager() {
    }

    public static DirichletAdManager get() {
        return INSTANCE;
    }

    /** Null until the SDK has initialised. */
    public DirichletAdNative createAdNative(Activity activity) {
        return DirichletSdk.initialized ? new DirichletAdNative() : null;
    }
}
