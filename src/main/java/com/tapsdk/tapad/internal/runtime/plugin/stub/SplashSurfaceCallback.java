/*
 * Empty marker interface; SplashSurfaceHost checks session callbacks against it before casting
 * them to SelfRenderSplashAd.
 */
package com.tapsdk.tapad.internal.runtime.plugin.stub;

public interface SplashSurfaceCallback {
}
