package com.tapsdk.tapad.group.ads;

/**
 * Public native-feed ad; only named by NativeFeedAdRegistrar.
 */
public interface DirichletNativeFeedAd {
    interface AdInteractionListener {
    }
}
