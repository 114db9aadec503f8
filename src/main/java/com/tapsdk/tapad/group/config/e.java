package com.tapsdk.tapad.group.config;

import com.tapsdk.tapad.group.AdNetworkType;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Network configurations by network name, as the native core gave them at init.
 */
public final class e {
    private static final ConcurrentHashMap<String, c_2> CONFIGS = new ConcurrentHashMap<>();

    private e() {
    }

    public static c_2 a(AdNetworkType type) {
        return type == null ? null : CONFIGS.get(type.getName());
    }

    public static void a(AdNetworkType type, c_2 config) {
        CONFIGS.put(type.getName(), config);
    }
}
