package com.tapsdk.tapad.group;

/**
 * One route of a load plan: its key, placement, network, publisher settings and ad format.
 */
public final class LoadRoute {
    public final int routeKey;
    public final String placement;
    public final AdNetworkType networkType;
    public final String publisherSettings;
    public final DirichletAdType adType;

    public LoadRoute(int routeKey, String placement, AdNetworkType networkType, String publisherSettings,
                     DirichletAdType adType) {
        this.routeKey = routeKey;
        this.placement = placement;
        this.networkType = networkType;
        this.publisherSettings = publisherSettings;
        this.adType = adType;
    }
}
