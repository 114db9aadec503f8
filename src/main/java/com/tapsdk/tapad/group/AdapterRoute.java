package com.tapsdk.tapad.group;

import com.tapsdk.tapad.group.adapter.AdapterLoader;

/**
 * A route with the loader created for it.
 */
public final class AdapterRoute {
    public final LoadRoute route;
    public final AdapterLoader loader;

    public AdapterRoute(LoadRoute route, AdapterLoader loader) {
        this.route = route;
        this.loader = loader;
    }
}
