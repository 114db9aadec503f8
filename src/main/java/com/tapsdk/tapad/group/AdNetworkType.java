package com.tapsdk.tapad.group;

/**
 * Identifies an ad network by the name the native core gives it; the name is part of the network's
 * adapter class names.
 */
public final class AdNetworkType {
    private final String name;

    public AdNetworkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
