package com.tapsdk.tapad.group.config;

import com.tapsdk.tapad.group.AdNetworkType;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Network configurations by network name, as the native core gave them at init.
 */
public final class NetworkConfigs {
    private static final ConcurrentHashMap<String, NetworkConfig> CONFIGS = new ConcurrentHashMap<>();

    private NetworkConfigs() {
    }

    public static NetworkConfig get(AdNetworkType type) {
        return type == null ? null : CONFIGS.get(type.getName());
    }

    public static void put(AdNetworkType type, NetworkConfig config) {
        CONFIGS.put(type.getName(), config);
    }
}
