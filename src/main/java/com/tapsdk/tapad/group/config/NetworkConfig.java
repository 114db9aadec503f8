package com.tapsdk.tapad.group.config;

/**
 * A network's configuration: the Java package of its adapter classes.
 */
public final class NetworkConfig {
    public final String adapterPackage;

    public NetworkConfig(String adapterPackage) {
        this.adapterPackage = adapterPackage;
    }
}
