package com.tapsdk.tapad.group;

/**
 * Ad formats; the ordinals are those LoadCommandHandler uses to name a loader class.
 */
public enum DirichletAdType {
    None, Banner, RewardedAd, SplashAd, InterstitialAd, NativeFeedAd, ExpressFeedAd
}
